package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.GuideCost;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for estimating a court fee. The user picks a case type from a popup list, may enter an
 * amount, and Calculate() turns the type id and amount into a whole-number fee shown in tv_money.
 */
public class LawGuideCostActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Amount input. The handler disables it for fixed-fee types and enables it for types whose fee
	 * depends on the amount.
	 */
	private EditText et_money;
	
	/**
	 * Its text is the selected case label. getGuideCost() looks the label up against
	 * GuideCost.getContent(), so the text must match a list entry exactly.
	 */
	private Button btn_min_type;
	private Button btn_calculate;
	
	/**
	 * Shows the fee as a number followed by the 元 suffix.
	 */
	private TextView tv_money;
	/**
	 * Built again on each call to showPopupWindow() and set to null after an item is picked.
	 */
	private PopupWindow popupWindow;
	private ListView listView;
	private Context mContext;
	private LinearLayout layout;
	private boolean isItemClick = false;
	private ImageView iv_back;
	private static final String TAG = "LawGuideCostActivity";
	/**
	 * Stays null until the type button is first pressed. The handler and the calculate branch
	 * check it before looking anything up.
	 */
	List<GuideCost> guideList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_law_guidecost);
		mContext = this;
		et_money = (EditText) findViewById(R.id.et_money);
		tv_money = (TextView) findViewById(R.id.tv_money);
		btn_min_type = (Button) findViewById(R.id.btn_min_type);
		btn_calculate = (Button) findViewById(R.id.btn_calculate);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		btn_calculate.setOnClickListener(this);
		btn_min_type.setOnClickListener(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * Inflates a list layout, fills it with the given labels, and shows it in a focusable popup at
	 * screen position (x, y). Picking an item writes the label into btn and schedules the handler
	 * to react to the new type.
	 */
	public void showPopupWindow(final Button btn, final List<String> streetList, int x, int y) {
		//加载popupWindow的布局文件  
		      layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.second_personchange_dialog, null);
		      listView = (ListView) layout.findViewById(R.id.lv_personchange_dialog);
		      listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.second_personchange_text, R.id.tv_personchange_text,streetList));
		//声明一个popupwindow  
		      popupWindow = new PopupWindow(mContext);  
		//设置宽度  
		      popupWindow.setBackgroundDrawable(new BitmapDrawable());  
		      // Width is half plus a third of the screen, with each part integer-divided. On a
		      // 1080-pixel display that is 540 + 360 = 900.
		      popupWindow.setWidth((getWindowManager().getDefaultDisplay().getWidth()/2)+(getWindowManager().getDefaultDisplay().getWidth()/3));  
		//设置高度  
		      popupWindow.setHeight(getWindowManager().getDefaultDisplay().getHeight() - y - 100);
		//设置点击popupWindow外屏幕其它地方消失  
		      popupWindow.setOutsideTouchable(true);  
		//设置获得焦点，这样才能点击popupwindow中的button（而不是popupwindow的根控件）  
		      popupWindow.setFocusable(true);  
		      popupWindow.setContentView(layout);
		      // Places the popup relative to the screen's top-left corner, 20 pixels below the y
		      // passed in.
		      popupWindow.showAtLocation((View) findViewById(R.id.law_cost_layout), Gravity.TOP | Gravity.LEFT, x, y+20);
		      
		      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    	  @Override
		    	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		    	  // arg2 is the clicked row's position. It indexes streetList directly because the
		    	  // adapter was built from that same list.
		    	  btn.setText(streetList.get(arg2));
		    	  // After 2000 ms, message 0 makes the handler read the button text set here and
		    	  // switch the amount field to match the chosen type.
		    	  handler.sendEmptyMessageDelayed(0, 2000);
				  isItemClick = true;
		    	  popupWindow.dismiss();
		    	  popupWindow = null;
		    	 
		    	}
		    	});

		     
		    } 
	/**
	 * Handles only message 0, which showPopupWindow() sends after a type is chosen. Other message
	 * codes are ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (guideList != null) {
					// Finds the GuideCost whose label equals the text the item click just put on
					// the button.
					GuideCost guide = getGuideCost(btn_min_type.getText().toString());

					Log.i(TAG, "guid:  " + guide.toString());
					// A true isCalcu marks a fixed-fee type. Each id created with true (1, 3, 5,
					// 6, 8, 9, 10, 11, 15, 16) returns a constant in Calculate(), so the fee is
					// shown at once with amount 0 and the input is locked.
					if (guide.isCalcu() == true) {

						et_money.setEnabled(false);
						et_money.setBackgroundColor(getResources().getColor(
								R.color.edit_normal));
						int totalmoney = Calculate(guide.getGuideid(), 0);
						tv_money.setText(totalmoney + "元");
					} else {
						// Amount-based type: unlocks the input and prompts for an amount. The fee
						// is computed later when the calculate button is pressed.
						et_money.setEnabled(true);
						et_money.setBackgroundColor(getResources().getColor(
								R.color.edit_fosual));
						et_money.setBackgroundResource(R.drawable.second_shape_edit_normal);
						Toast.makeText(mContext, "请输入金额！", Toast.LENGTH_SHORT)
								.show();
					}
				}

				break;

			default:
				break;
			}
		}
	};
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.iv_back) {
				this.finish();
			}else if(v.getId() == R.id.btn_min_type) {
				int[] location = new int[2];
				this.btn_min_type.getLocationOnScreen(location);
				int y = location[1];
				Log.i(TAG, "Y:  " + y);
				// Horizontal offset is a quarter plus a twenty-fourth of the screen width. On 1080
				// pixels that is 270 + 45 = 315.
				int x = getWindowManager().getDefaultDisplay().getWidth()/4+getWindowManager().getDefaultDisplay().getWidth()/24;
				List<String> streetList = new ArrayList<String>();
				// Rebuilds the list with new GuideCost objects on every press. Its labels become
				// the popup rows, in the same order.
				guideList = findGuideCostList();
				Log.i(TAG, "guideList size:  " + guideList.size());
				for(GuideCost guid:guideList) {
					streetList.add(guid.getContent());
				}
				// The extra 30 pixels plus the popup's own 20 put the list 50 pixels below the
				// button's top edge.
				this.showPopupWindow(btn_min_type,streetList, x, y+30);
			}else if(v.getId() == R.id.btn_calculate) {
				// Runs only when isCalculate() accepts the current type and amount. It has already
				// shown a toast for the failing case.
				if (isCalculate()) {
					int money = 0;
					// Keeps at most the first eight characters. Eight digits top out at
					// 99,999,999, which fits in an int. For example, "123456789" becomes 12345678.
					if (et_money.getText().toString().length() > 8) {
						money = Integer.valueOf(et_money.getText().toString()
								.substring(0, 8));
					} else {
						money = Integer.valueOf(et_money.getText().toString());
					}

					if (guideList != null) {
						GuideCost guide = getGuideCost(btn_min_type.getText()
								.toString());
						// Fixed-fee types were already shown by the handler, so only amount-based
						// types are computed here.
						if (guide.isCalcu() == false) {

							int totalmoney = Calculate(guide.getGuideid(),
									money);
							tv_money.setText(totalmoney + "元");
						}
					}
				}
			}
		}
		
		/**
		 * Returns true only when a real type is selected, that type is amount-based, and the
		 * amount field is non-empty. Each rejecting path shows its own toast and returns false.
		 */
		public boolean isCalculate() {
			boolean flag = false;
			// This literal is the button's initial label before any type is chosen. It is not in
			// the guide list.
			if (btn_min_type.getText().toString().equals("请选择案件类型")) {
				Toast.makeText(mContext, "请选择案件类型！", Toast.LENGTH_SHORT).show();
			} else {
				GuideCost guide = getGuideCost(btn_min_type.getText().toString());
				if (guide.isCalcu() == true) {
					Toast.makeText(mContext, "该案件类型不需要计算！", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (et_money.getText().toString().equals("")) {
						Toast.makeText(mContext, "请输入金额！", Toast.LENGTH_SHORT)
								.show();
					} else {
						flag = true;
					}
				}
			}
			return flag;
		}
		
		/**
		 * Linear search by exact label over guideList. Returns the first match, or null if no
		 * entry has that content.
		 */
		public GuideCost getGuideCost(String content) {
			for (GuideCost guide : guideList) {

				if (guide.getContent().equals(content)) {
					return guide;

				}
			}
			return null;
		}
		/**
		 * Builds the 17 case types with ids 1 to 17. The boolean is read as isCalcu (true means
		 * fixed fee), and the ids are the guideType values Calculate() switches on.
		 */
		public List<GuideCost> findGuideCostList() {
			List<GuideCost> list = new ArrayList<GuideCost>();
			GuideCost g1 = new GuideCost(1, true, "离婚案件（不涉及财产分割）");
			GuideCost g2 = new GuideCost(2, false, "离婚案件（涉及财产分割）");
			GuideCost g3 = new GuideCost(3, true,
					"侵害姓名权、名称权、肖像权、名誉权、荣誉权以及其他人格权的案件（不涉及损害赔偿）");
			GuideCost g4 = new GuideCost(4, false,
					"侵害姓名权、名称权、肖像权、名誉权、荣誉权以及其他人格权的案件（涉及损害赔偿）");
			GuideCost g5 = new GuideCost(5, true, "其他非财产案件");
			GuideCost g6 = new GuideCost(6, true, "知识产权民事案件（没有争议金额或者价额）");
			GuideCost g7 = new GuideCost(7, false, "知识产权民事案件（有争议金额或者价额）");
			GuideCost g8 = new GuideCost(8, true, "劳动争议案件");
			GuideCost g9 = new GuideCost(9, true, "行政案件（商标、专利、海事行政案件）");
			GuideCost g10 = new GuideCost(10, true, "行政案件（其他行政案件）");
			GuideCost g11 = new GuideCost(11, true, "管辖权异议（异议不成立）");
			GuideCost g12 = new GuideCost(12, false, "财产类案件");
			GuideCost g13 = new GuideCost(13, false, "诉讼保全申请费");
			GuideCost g14 = new GuideCost(14, false, "申请支付令");
			GuideCost g15 = new GuideCost(15, true, "申请公示催告");
			GuideCost g16 = new GuideCost(16, true, "申请撤销仲裁裁决或者认定仲裁协议效力");
			GuideCost g17 = new GuideCost(17, false, "破产案件");
			list.add(g1);
			list.add(g2);
			list.add(g3);
			list.add(g4);
			list.add(g5);
			list.add(g6);
			list.add(g7);
			list.add(g8);
			list.add(g9);
			list.add(g10);
			list.add(g11);
			list.add(g12);
			list.add(g13);
			list.add(g14);
			list.add(g15);
			list.add(g16);
			list.add(g17);
			return list;
		}
		
		/**
		 * Maps a type id and amount (whole 元) to a fee. Tiered types add a per-bracket rate to an
		 * offset, and the (int) cast drops any fraction. Ids outside 1 to 17 fall through to 0,
		 * because every listed id returns in each of its branches.
		 */
		public int Calculate(int guideType, int money) {
			if (guideType == 1) {
				return 150;
			} else if (guideType == 2) {
				if (money <= 200000) {
					return 150;
				} else {
					// Above 200,000 only the excess is charged at 0.5%. With 300,000 this gives
					// 150 + 100,000 × 0.005 = 650.
					int allmoney = (int) (150 + (money - 200000) * 0.005);
					// allmoney is already an int, so the round-trip through ×100 and /100 adds
					// nothing beyond the cast above.
					return Math.round(allmoney * 100) / 100;
				}
			} else if (guideType == 3) {
				return 100;
			} else if (guideType == 4) {
				if (money <= 50000) {
					return 300;
				} else if (money > 50000 && money <= 100000) {
					// Between 50,000 and 100,000, 1% of the excess is added. With 80,000 this
					// gives 300 + 300 = 600.
					int allmoney = (int) (300 + (money - 50000) * 0.01);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 100000) {
					// Above 100,000 the total is 500 + 0.5% of the excess + 300. With 150,000 this
					// gives 500 + 250 + 300 = 1,050.
					int allmoney = (int) (500
							+ (money - 100000) * 0.005 + 300);
					return Math.round(allmoney * 100) / 100;
				}
			} else if (guideType == 5) {
				return 70;
			} else if (guideType == 6) {
				return 750;
			} else if (guideType == 7) {
				// Any amount up to 10,000, including 0, gets the flat 50.
				if (money <= 10000) {
					return 50;
				} else if (money > 10000 && money <= 100000) {
					// Each bracket's offset makes it join the one before. With 50,000 this gives
					// 1,250 − 200 = 1,050, and at 100,000 it gives 2,300, the same as 100,000 ×
					// 0.02 + 300.
					int allmoney = (int) (money * 0.025 - 200);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 100000 && money <= 200000) {
					int allmoney = (int) (money * 0.02 + 300);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 200000 && money <= 500000) {
					int allmoney = (int) (money * 0.015 + 1300);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 500000 && money <= 1000000) {
					int allmoney = (int) (money * 0.01 + 3800);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 1000000 && money <= 2000000) {
					int allmoney = (int) (money * 0.009 + 4800);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 2000000 && money <= 5000000) {
					int allmoney = (int) (money * 0.008 + 6800);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 5000000 && money <= 10000000) {
					int allmoney = (int) (money * 0.007 + 11800);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 10000000 && money <= 20000000) {
					int allmoney = (int) (money * 0.006 + 21800);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 20000000) {
					int allmoney = (int) (money * 0.005 + 41800);
					return Math.round(allmoney * 100) / 100;
				}
			} else if (guideType == 8) {
				return 10;
			} else if (guideType == 9) {
				return 100;
			} else if (guideType == 10) {
				return 50;
			} else if (guideType == 11) {
				return 70;
			} else if (guideType == 12) {
				// Uses the same brackets and offsets as type 7. For example, 300,000 gives 4,500 +
				// 1,300 = 5,800.
				if (money <= 10000) {
					return 50;
				} else if (money > 10000 && money <= 100000) {
					int allmoney = (int) (money * 0.025 - 200);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 100000 && money <= 200000) {
					int allmoney = (int) (money * 0.02 + 300);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 200000 && money <= 500000) {
					int allmoney = (int) (money * 0.015 + 1300);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 500000 && money <= 1000000) {
					int allmoney = (int) (money * 0.01 + 3800);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 1000000 && money <= 2000000) {
					int allmoney = (int) (money * 0.009 + 4800);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 2000000 && money <= 5000000) {
					int allmoney = (int) (money * 0.008 + 6800);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 5000000 && money <= 10000000) {
					int allmoney = (int) (money * 0.007 + 11800);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 10000000 && money <= 20000000) {
					int allmoney = (int) (money * 0.006 + 21800);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 20000000) {
					int allmoney = (int) (money * 0.005 + 41800);
					return Math.round(allmoney * 100) / 100;
				}
			} else if (guideType == 13) {
				if (money <= 1000) {
					return 30;
				} else if (money > 1000 && money <= 100000) {
					// Between 1,000 and 100,000 the fee is 20 plus 1%. For example, 50,000 gives
					// 520.
					return (int) (20 + (money) * 0.01);
				} else if (money > 100000) {
					// Above 100,000 the fee is 520 plus 0.5% and is capped at 5,000. For example,
					// 1,000,000 gives 5,520, which the cap cuts to 5,000.
					int allmoney = (int) (520 + (money) * 0.005);
					if (allmoney >= 5000) {
						allmoney = 5000;
					}
					return allmoney;
				}
			} else if (guideType == 14) {
				if (money <= 10000) {
					return 16;
				} else if (money > 10000 && money <= 100000) {
					// Type 14 uses the type 12 brackets divided by 3 before truncation. For
					// example, 50,000 gives (1,250 − 200) / 3 = 350.
					int allmoney = (int) ((money * 0.025 - 200) / 3);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 100000 && money <= 200000) {
					int allmoney = (int) ((money * 0.02 + 300) / 3);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 200000 && money <= 500000) {
					int allmoney = (int) ((money * 0.015 + 1300) / 3);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 500000 && money <= 1000000) {
					int allmoney = (int) ((money * 0.01 + 3800) / 3);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 1000000 && money <= 2000000) {
					int allmoney = (int) ((money * 0.009 + 4800) / 3);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 2000000 && money <= 5000000) {
					int allmoney = (int) ((money * 0.008 + 6800) / 3);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 5000000 && money <= 10000000) {
					int allmoney = (int) ((money * 0.007 + 11800) / 3);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 10000000 && money <= 20000000) {
					int allmoney = (int) ((money * 0.006 + 21800) / 3);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 20000000) {
					int allmoney = (int) ((money * 0.005 + 41800) / 3);
					return Math.round(allmoney * 100) / 100;
				}
			} else if (guideType == 15) {
				return 100;
			}
			else if(guideType == 16) {
				return 400;
			}else if(guideType == 17) {
				if (money <= 10000) {
					return 25;
				} else if (money > 10000 && money <= 100000) {
					// Type 17 uses the same brackets halved. For example, 50,000 gives 1,050 / 2 =
					// 525.
					int allmoney = (int) ((money * 0.025 - 200) / 2);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 100000 && money <= 200000) {
					int allmoney = (int) ((money * 0.02 + 300) / 2);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 200000 && money <= 500000) {
					int allmoney = (int) ((money * 0.015 + 1300) / 2);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 500000 && money <= 1000000) {
					int allmoney = (int) ((money * 0.01 + 3800) / 2);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 1000000 && money <= 2000000) {
					int allmoney = (int) ((money * 0.009 + 4800) / 2);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 2000000 && money <= 5000000) {
					int allmoney = (int) ((money * 0.008 + 6800) / 2);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 5000000 && money <= 10000000) {
					int allmoney = (int) ((money * 0.007 + 11800) / 2);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 10000000 && money <= 20000000) {
					int allmoney = (int) ((money * 0.006 + 21800) / 2);
					return Math.round(allmoney * 100) / 100;
				} else if (money > 20000000) {
					int allmoney = (int) ((money * 0.005 + 41800) / 2);
					return Math.round(allmoney * 100) / 100;
				}
			}
			// Reached only for a guideType outside 1 to 17.
			return 0;
		}
		
		/**
		 * Returns the labels of ids 1 to 12 as plain strings, in the same order as
		 * findGuideCostList().
		 */
		public List<String> findStreet() {
			List<String> streetList = new ArrayList<String>();
			streetList.add("离婚案件（不涉及财产分割）");
			streetList.add("离婚案件（涉及财产分割）");
			streetList.add("侵害姓名权、名称权、肖像权、名誉权、荣誉权以及其他人格权的案件（不涉及损害赔偿）");
			streetList.add("侵害姓名权、名称权、肖像权、名誉权、荣誉权以及其他人格权的案件（涉及损害赔偿）");
			streetList.add("其他非财产案件");
			streetList.add("知识产权民事案件（没有争议金额或者价额）");
			streetList.add("知识产权民事案件（有争议金额或者价额）");
			streetList.add("劳动争议案件");
			streetList.add("行政案件（商标、专利、海事行政案件）");
			streetList.add("行政案件（其他行政案件）");
			streetList.add("管辖权异议（异议不成立）");
			streetList.add("财产类案件");
			return streetList;
		}
}
