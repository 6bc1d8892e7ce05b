/*
 * Maps bracketed emoticon codes to drawable images. loadMap reads the item elements of the
 * expression XML resource into a code-to-resource-name map and replaces the contents of the shared
 * parseXML list. getExpressionString then finds codes in a text by regex and replaces each known
 * one with a 20dp image span.
 */
package com.pridenix.zaizheli.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.pridenix.zaizheli.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：表情代码（如[微笑]）与图片的对应，表情列表从res/xml/expression.xml解析
 */
public class ExpressionUtil {

	/** 匹配表情代码的正则 */
	public static String zhengze = "\\[[^\\[\\]]+\\]";

	/** 表情列表，loadMap时填充 */
	public static final List<Expression> parseXML = new ArrayList<Expression>();

	/**
	 * 解析表情列表，返回 表情代码->图片名 的对应表
	 */
	public static HashMap<String, String> loadMap(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		List<Expression> list = new ArrayList<Expression>();
		XmlResourceParser parser = context.getResources().getXml(R.xml.expression);
		try {
			// Any exception while reading ends the loop; items read before it stay in both the map
			// and the list.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					Expression expression = new Expression(parser.getAttributeValue(null, "name"),
							parser.getAttributeResourceValue(null, "image", 0));
					list.add(expression);
					// The entry name is stored rather than the id, so getExpressionString resolves
					// it again through getIdentifier.
					map.put(expression.getName(), context.getResources().getResourceEntryName(expression.getImage()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
		// Replaced under the list's own lock, so readers synchronizing on it see either the old or
		// the complete new set.
		synchronized (parseXML) {
			parseXML.clear();
			parseXML.addAll(list);
		}
		return map;
	}

	/**
	 * 把文字中的表情代码换成表情图片
	 */
	public static SpannableString getExpressionString(Context context, String str, String zhengze, Map<String, String> map) {
		// A null text gives an empty result.
		SpannableString spannableString = new SpannableString(str == null ? "" : str);
		// With the class's zhengze, "a[x]][[y]" yields the matches "[x]" and "[y]", because no
		// brackets may appear between the outer pair.
		Matcher matcher = Pattern.compile(zhengze).matcher(spannableString);
		int size = PxAndDip.dip2px(context, 20);
		while (matcher.find()) {
			String name = map.get(matcher.group());
			// Codes missing from the map, or names with no matching drawable, stay as plain text.
			int resId = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	/** 一个表情：代码和图片 */
	public static class Expression {
		private String name;
		private int image;

		public Expression(String name, int image) {
			this.name = name;
			this.image = image;
		}

		public String getName() {
			return name;
		}

		public int getImage() {
			return image;
		}
	}
}
