/*
 * Turns a title into an uppercase code of initials with pinyin4j: one letter per Chinese
 * character, plus ASCII letters and digits.
 */
package com.sysazo.yxt.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 功能使用记录的辅助方法
 */
public class FeedBackUtil {

	/**
	 * 取标题的拼音首字母（大写），如 "诉讼指南" -> "SSZN"。
	 * 汉字取第一个读音的首字母，字母和数字原样保留（字母转大写），其余字符跳过。
	 */
	public static String getSpells(String title) {
		// Uppercase, toneless output makes the first character of each reading a capital letter
		// and never a tone digit.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder spells = new StringBuilder();
		for (int i = 0; i < title.length(); i++) {
			char c = title.charAt(i);
			String[] pinyins = null;
			try {
				// pinyin4j returns null for characters without a reading, which sends them to the
				// ASCII branch below.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
				// 汉字
				spells.append(pinyins[0].charAt(0));
			} else if (c < 128 && Character.isLetterOrDigit(c)) {
				// The c < 128 check keeps only ASCII letters and digits. For example, "诉讼指南a1"
				// gives "SSZNA1", while punctuation and full-width characters are dropped.
				spells.append(Character.toUpperCase(c));
			}
		}
		return spells.toString();
	}
}
