/*
 * Computes a fee for a case type picked from a popup list, either at once for fixed-fee types or
 * from an amount the user enters. Tapping the type button builds the guideList field from
 * findGuideCostList, shows its labels in a PopupWindow, and writes the picked label back onto that
 * button. Later lookups go through getGuideCost, which matches that button's text against
 * guideList. Picking a type posts a delayed message to the handler, which fills the result for
 * fixed-fee types or enables the amount field otherwise. The calculate button runs isCalculate,
 * then Calculate with the parsed amount.
 */
package com.sysazo.yxt.ui;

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

import com.sysazo.yxt.bean.GuideCost;
import com.sysazo.yxt.court.R;

import java.util.ArrayList;
import java.util.List;

public class LawGuideCostActivity extends Activity implements View.OnClickListener{
private static final String TAG = "LawGuideCostActivity";
	
	private EditText et_money ;
	private TextView tv_money;
	private Button btn_min_type;
	private Button btn_calculate;
	private Button btn_restore;
	private ImageView iv_back;
	private LinearLayout layout;
	private PopupWindow popupWindow;
	private Context mContext;
	private ListView listView;
	/**
	 * Null until the type button is first tapped; the handler and the calculate path both check it
	 * before calling getGuideCost, which walks it.
	 */
	List<GuideCost> guideList;
	private boolean isItemClick = false;

	/**
	 * Runs on the thread that created the activity, so message 0 can update views directly two
	 * seconds after a type is picked.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:	
				if(guideList!=null){
					// The selected type is recovered from the button label, so this depends on the
					// label text exactly equalling a GuideCost content string.
					GuideCost guide = getGuideCost(btn_min_type.getText().toString());
					Log.i(TAG, "guid:  "+guide.toString());
					// A true isCalcu marks the types whose Calculate branch ignores money, so 0 is
					// passed as the amount and the input is locked.
					if(guide.isCalcu()){
						et_money.setEnabled(false);
						et_money.setBackgroundColor(getResources().getColor(R.color.edit_normal));
						int totalmoney = Calculate(guide.getGuideid(),0);
						tv_money.setText(totalmoney+"元");
					}else{
						et_money.setEnabled(true);
						et_money.setBackgroundColor(getResources().getColor(R.color.edit_fosual));
						// This background resource is set after the colour, so it replaces that
						// colour as the field's background.
						et_money.setBackgroundResource(R.drawable.shape_edit_normal);
						Toast.makeText(mContext, "请输入金额！", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			default:
				break;
			}
			
		};
	};

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_guidecost);
        mContext = this;
        et_money = (EditText) findViewById(R.id.et_money);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_min_type = (Button) findViewById(R.id.btn_min_type);
        btn_calculate = (Button) findViewById(R.id.btn_calculate);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_restore = (Button) findViewById(R.id.btn_restore);
        btn_restore.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_calculate.setOnClickListener(this);
		btn_min_type.setOnClickListener(this);
       
    }
    
    @Override
	protected void onRestart() {
		super.onRestart();
		
	}
  /**
   * Rebuilds the inflated layout, list and popup on every call, so each tap on the type button
   * gets a fresh window.
   */
  public void showPopupWindow(final Button button ,final List<String> streetList,int x,int y) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		layout = (LinearLayout)inflater
				.inflate(R.layout.personchange_dialog, null);
		for(int i=0;i<streetList.size();i++){
			Log.i(streetList.get(i), streetList.get(i));
		}
		listView = (ListView) layout.findViewById(R.id.lv_personchange_dialog);
		listView.setAdapter(new ArrayAdapter(mContext, R.layout.personchange_text, R.id.tv_personchange_text, streetList));
		popupWindow = new PopupWindow(mContext);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Width is five sixths of the screen width; on a 1080-pixel-wide display that is 540 + 360
		// = 900.
		popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth()/2+getWindowManager().getDefaultDisplay().getWidth()/3);
		// Height fills from y down to 100 pixels above the bottom edge of the display.
		popupWindow.setHeight(getWindowManager().getDefaultDisplay().getHeight()-y-100);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
	    // Placed relative to the top-left of the root layout; together with the +30 passed by
	    // onClick, the popup starts 50 pixels below the type button's top edge.
	    popupWindow.showAtLocation((View) findViewById(R.id.law_cost_layout), Gravity.TOP|Gravity.LEFT, x, y+20);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The list position indexes streetList, which onClick builds in the same order as
				// guideList, so the label matches one GuideCost.
				button.setText(streetList.get(arg2));
				// The handler reads the button text when the message fires, so the label must be
				// set before it runs.
				handler.sendEmptyMessageDelayed(0, 2000);
				isItemClick = true;
				popupWindow.dismiss();
				// Cleared so the field does not keep the dismissed window; the next tap builds a
				// new one.
				popupWindow = null;
			}
		});
		
	}
    public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.btn_min_type:
			
			  int[] top = new int[2]; 
			  // Fills the array with the button's screen coordinates; only the vertical one is
			  // used as the popup anchor.
			  btn_min_type.getLocationOnScreen(top);
			  int y = top[1];
			 // Horizontal offset is a quarter plus a twenty-fourth of the screen width, e.g. 270 +
			 // 45 = 315 on a 1080-pixel display.
			 int x = getWindowManager().getDefaultDisplay().getWidth()/4+getWindowManager().getDefaultDisplay().getWidth()/24;
			 List<String> streetList = new ArrayList<String>();
			 // guideList is rebuilt here on each tap, and this is the only place in the activity
			 // that sets it.
			 guideList = findGuideCostList();
			 Log.i(TAG, "guideList size:  "+guideList.size());
			 for(GuideCost guid:guideList){
				 streetList.add(guid.getContent());
			 }
			
			showPopupWindow(btn_min_type,streetList,x,y+30);
			break;
		case R.id.btn_calculate:
			if(isCalculate()){
				 // Integer.valueOf throws NumberFormatException for text that is not a whole
				 // number within int range; isCalculate has only ruled out empty text.
				 int money = Integer.valueOf(et_money.getText().toString());
				 if(guideList!=null){
					 GuideCost guide = getGuideCost(btn_min_type.getText().toString());
					 // Fixed-fee types are filled in by the handler, so only amount-based types
					 // are computed here.
					 if(!guide.isCalcu()){
						 int totalmoney = Calculate(guide.getGuideid(),money);
						 tv_money.setText(totalmoney+"元");
					 }
				 }
			}
			
			break;
		case R.id.btn_restore :
			tv_money.setText("");
			break;
		}
	}
    /**
     * Checks run in order and only the first failing one shows a toast: a type must be picked, it
     * must be amount-based, and the amount must be non-empty.
     */
    public boolean isCalculate(){
		boolean iscomplete = false;
		
		// The button still shows its placeholder label until a type is picked, so guideList
		// lookups are skipped in that state.
		if(btn_min_type.getText().toString().equals("请选择案件类型")){
			Toast.makeText(mContext, "请选择案件类型！", Toast.LENGTH_SHORT).show();
		}else if(getGuideCost(btn_min_type.getText().toString()).isCalcu()){
			Toast.makeText(mContext, "该案件类型不需要计算！", Toast.LENGTH_SHORT).show();
		}else if(et_money.getText().toString().equals("")){
			Toast.makeText(mContext, "请输入金额！", Toast.LENGTH_SHORT).show();
		}else{
			iscomplete = true;
		}
		return iscomplete;
	}
    /**
     * Returns the first entry whose content equals the text exactly, or null when none matches.
     */
    public GuideCost getGuideCost(String content){
		GuideCost guide = null;
		for(GuideCost guid:guideList){
			if(guid.getContent().equals(content)){
				guide =guid;
				break;
			}
		}
		return guide;
	}
    public List<GuideCost> findGuideCostList(){
    	   
    	// The boolean argument is true exactly for the types whose branch in Calculate returns a
    	// constant, and false for the seven amount-based ones.
    	List<GuideCost> list = new ArrayList<GuideCost>();
    	list.add(new GuideCost(1,true,"离婚案件（不涉及财产分割）"));
		list.add(new GuideCost(2,false,"离婚案件（涉及财产分割）"));
		list.add(new GuideCost(3,true,"侵害姓名权、名称权、肖像权、名誉权、荣誉权以及其他人格权的案件（不涉及损害赔偿）"));
		list.add(new GuideCost(4,false,"侵害姓名权、名称权、肖像权、名誉权、荣誉权以及其他人格权的案件（涉及损害赔偿）"));
		list.add(new GuideCost(5,true,"其他非财产案件"));
		list.add(new GuideCost(6,true,"知识产权民事案件（没有争议金额或者价额）"));
		list.add(new GuideCost(7,false,"知识产权民事案件（有争议金额或者价额）"));
		list.add(new GuideCost(8,true,"劳动争议案件"));
		list.add(new GuideCost(9,true,"行政案件（商标、专利、海事行政案件）"));
		list.add(new GuideCost(10,true,"行政案件（其他行政案件）"));
		list.add(new GuideCost(11,true,"管辖权异议（异议不成立）"));
		list.add(new GuideCost(12,false,"财产类案件"));
		list.add(new GuideCost(13,false,"诉讼保全申请费"));	
		list.add(new GuideCost(14,false,"申请支付令"));	
		list.add(new GuideCost(15,true,"申请公示催告"));
		list.add(new GuideCost(16,true,"申请撤销仲裁裁决或者认定仲裁协议效力"));	
		list.add(new GuideCost(17,false,"破产案件"));	
		return list;
    }
    /**
     * 按案件类型和金额计算诉讼费用，未匹配时返回0
     */
	public int  Calculate(int guideid,int money){
		//离婚无财产
		 if(guideid==1){
			 // Fixed-fee branches return a constant regardless of money, which is why the handler
			 // can pass 0 for them; amount-based branches truncate to whole yuan with an int cast.
			 return 150;
     	}//离婚涉财产
		 else if(guideid==2){
			 if(money<=200000){
				 return 150;
			 }else{
				 // Above 200000 the excess is charged at 0.5 percent on top of 150, e.g. money
				 // 300000 gives 150 + 500 = 650.
				 int df =(int) (150+(money-200000)*0.005);
				 return Math.round(df*100)/100;
			 }
     	}//人格权侵权（不涉及损害赔偿）
		 else if(guideid==3){
			 return 100;
     	}//人格权侵权（涉及损害赔偿）
		 else if(guideid==4){
			 if(money<=50000){
				 return 300;
			 }else if(money>50000&&money<=100000){
				 // Example: money 80000 gives 300 + 30000 × 0.01 = 600.
				 int df= (int) (300+(money-50000)*0.01);
				 return Math.round(df*100)/100;
			 }else if(money>100000){
				 // Example: money 200000 gives 500 + 100000 × 0.005 + 300 = 1300.
				 int df = (int) (500+(money-100000)*0.005+300);
				 return Math.round(df*100)/100;
			 }
     	}//其他非财产案件
		 else if(guideid==5){
			 return 70;
     	}//知识产权不涉及金额
		 else if(guideid==6){
			 return 750;
     	}//知识产权涉及金额
		 else if(guideid==7){
			 if(money<=10000){
				 return 50;
			 }else if(money>10000&&money<=100000){
				 // Tiered formula on the whole amount; money 50000 gives 1250 − 200 = 1050, and
				 // money 150000 in the next tier gives 3000 + 300 = 3300.
				 int df = (int) (money*0.025-200);
				 return Math.round(df*100)/100;
			 }else if(money>100000&&money<=200000){
				 int df=(int) (money*0.02+300);
				 return Math.round(df*100)/100;
			 }else if(money>200000&&money<=500000){
				 int df = (int) (money*0.015+1300);
				 return Math.round(df*100)/100;
			 }else if(money>500000&&money<=1000000){
				 int df = (int) (money*0.01+3800);
				 return Math.round(df*100)/100;
			 }else if(money>1000000&&money<=2000000){
				 int df =(int) (money*0.009+4800);
				 return Math.round(df*100)/100;
			 }else if(money>2000000&&money<=5000000){
				 int df= (int) (money*0.008+6800);
				 return Math.round(df*100)/100;
			 }else if(money>5000000&&money<=10000000){
				 int df= (int) (money*0.007+11800);
				 return Math.round(df*100)/100;
			 }else if(money>10000000&&money<=20000000){
				 int df =(int) (money*0.006+21800);
				 return Math.round(df*100)/100;
			 }else if(money>20000000){
				 int df =(int) (money*0.005+41800);
				 return Math.round(df*100)/100;
			 }
     	}//劳动争议
		 else if(guideid==8){
			 return 10;
     	}//行政商标
		 else if(guideid==9){
			 return 100;
     	}//行政其他
		 else if(guideid==10){
			 return 50;
     	}//管辖权异议
		 else if(guideid==11){
			 return 70;
     	}//财产类案件
		 else if(guideid==12){
			 if(money<=10000){
				 return 50;
			 }else if(money>10000&&money<=100000){
				 // Same tiers and constants as the guide id 7 branch, e.g. money 50000 again gives
				 // 1050.
				 int df = (int) (money*0.025-200);
				 return Math.round(df*100)/100;
			 }else if(money>100000&&money<=200000){
				 int df=(int) (money*0.02+300);
				 return Math.round(df*100)/100;
			 }else if(money>200000&&money<=500000){
				 int df = (int) (money*0.015+1300);
				 return Math.round(df*100)/100;
			 }else if(money>500000&&money<=1000000){
				 int df = (int) (money*0.01+3800);
				 return Math.round(df*100)/100;
			 }else if(money>1000000&&money<=2000000){
				 int df =(int) (money*0.009+4800);
				 return Math.round(df*100)/100;
			 }else if(money>2000000&&money<=5000000){
				 int df= (int) (money*0.008+6800);
				 return Math.round(df*100)/100;
			 }else if(money>5000000&&money<=10000000){
				 int df= (int) (money*0.007+11800);
				 return Math.round(df*100)/100;
			 }else if(money>10000000&&money<=20000000){
				 int df =(int) (money*0.006+21800);
				 return Math.round(df*100)/100;
			 }else if(money>20000000){
				 int df =(int) (money*0.005+41800);
				 return Math.round(df*100)/100;
			 }
     	}//诉讼保全
		 else if(guideid==13){
			 if(money<=1000){
				 return 30;
			 }else if(money>1000&&money<=100000){
				 // Example: money 50000 gives 500 + 20 = 520; at 100000 it reaches 1020.
				 return (int) (money*0.01+20);
			 }else if(money>100000){
				 int df = (int)(money*0.005+520);
				 // Capped at 5000, which the formula reaches once money is at least 896000.
				 if(df>=5000){
					 return 5000;
				 }
				 return df;
			 }
     	}//申请支付令
		 else if(guideid==14){
			 if(money<=10000){
				 return 16;
			 }else if(money>10000&&money<=100000){
				 // One third of the property-case tier fee, truncated; money 50000 gives 1050 / 3
				 // = 350.
				 int df =  (int) ((money*0.025-200)/3);
				 return Math.round(df*100)/100;
			 }else if(money>100000&&money<=200000){
				 int df= (int)((money*0.02+300)/3);
				 return Math.round(df*100)/100;
			 }else if(money>200000&&money<=500000){
				 int df =  (int) ((money*0.015+1300)/3);
				 return Math.round(df*100)/100;
			 }else if(money>500000&&money<=1000000){
				 int df =  (int) ((money*0.01+3800)/3);
				 return Math.round(df*100)/100;
			 }else if(money>1000000&&money<=2000000){
				 int df =  (int) ((money*0.009+4800)/3);
				 return Math.round(df*100)/100;
			 }else if(money>2000000&&money<=5000000){
				 int df =   (int) ((money*0.008+6800)/3);
				 return Math.round(df*100)/100;
			 }else if(money>5000000&&money<=10000000){
				 int df =   (int) ((money*0.007+11800)/3);
				 return Math.round(df*100)/100;
			 }else if(money>10000000&&money<=20000000){
				 int df =(int) ((money*0.006+21800)/3);
				 return Math.round(df*100)/100;
			 }else if(money>20000000){
				 int df =(int)  ((money*0.005+41800)/3);
				 return Math.round(df*100)/100;
			 }
     	}//申请公示催告
		 else if(guideid==15){
			 return 100;
     	}//申请撤销仲裁
		 else if(guideid==16){
			 return 400;
     	}
		 else if(guideid==17){
			 if(money<=10000){
				 return 25;
			 }else if(money>10000&&money<=100000){
				 // Half of the property-case tier fee, truncated; money 50000 gives 1050 / 2 =
				 // 525.
				 int df =  (int)((money*0.025-200)/2);
				 return Math.round(df*100)/100;
			 }else if(money>100000&&money<=200000){
				 int df= (int)((money*0.02+300)/2);
				 return Math.round(df*100)/100;
			 }else if(money>200000&&money<=500000){
				 int df =  (int)((money*0.015+1300)/2);
				 return Math.round(df*100)/100;
			 }else if(money>500000&&money<=1000000){
				 int df =  (int)((money*0.01+3800)/2);
				 return Math.round(df*100)/100;
			 }else if(money>1000000&&money<=2000000){
				 int df =  (int)((money*0.009+4800)/2);
				 return Math.round(df*100)/100;
			 }else if(money>2000000&&money<=5000000){
				 int df =   (int)((money*0.008+6800)/2);
				 return Math.round(df*100)/100;
			 }else if(money>5000000&&money<=10000000){
				 int df =   (int)((money*0.007+11800)/2);
				 return Math.round(df*100)/100;
			 }else if(money>10000000&&money<=20000000){
				 int df =(int)((money*0.006+21800)/2);
				 return Math.round(df*100)/100;
			 }else if(money>20000000){
				 int df =(int) ((money*0.005+41800)/2);
				 return Math.round(df*100)/100;
			 }
     	}
    
		 // Reached for an id with no branch, and for an amount-based branch when money is negative
		 // and matches none of its tiers.
		 return 0;
	}
	
	/**
	 * 返回案件类型名称列表
	 */
	public List<String> findStreet(){
		// Holds the same labels as the first twelve entries of findGuideCostList, in the same
		// order, without ids or flags.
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
