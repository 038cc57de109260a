/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): turns a
 * parameter object into a list of name-value pairs, one per non-static, non-transient field with a value
 * (named by @Param/@ParamKey, else by the field), superclass fields first; values go through the object's
 * FieldValueEncoder unless it is raw, then through its ParamListFilter and ParamSorter.
 */
package com.netease.urs.android.http.utils.parameter;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.message.BasicNameValue;
import com.netease.urs.android.http.utils.parameter.annotation.Param;
import com.netease.urs.android.http.utils.parameter.annotation.ParamKey;
import com.netease.urs.android.http.utils.parameter.library.ParameterObject;
import com.netease.urs.android.http.utils.parameter.library.PreparableParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ParameterConverter {

	public static Object convert(ParameterObject object) {
		boolean raw = false;
		if (object instanceof PreparableParams) {
			((PreparableParams) object).prepare();
			raw = ((PreparableParams) object).isRaw();
		}
		LinkedList<Class<?>> classes = new LinkedList<Class<?>>();
		for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			classes.addFirst(c);
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Class<?> c : classes) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
					continue;
				}
				String name = field.getName();
				Param param = field.getAnnotation(Param.class);
				ParamKey key = field.getAnnotation(ParamKey.class);
				if (param != null) {
					name = param.name();
				} else if (key != null) {
					name = key.name();
				}
				Object value;
				try {
					field.setAccessible(true);
					value = field.get(object);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("cannot read " + field, e);
				}
				String encoded = null;
				if (!raw && object instanceof FieldValueEncoder) {
					encoded = ((FieldValueEncoder) object).encodeField(field, name, value);
				}
				if (encoded == null && value != null) {
					encoded = String.valueOf(value);
				}
				if (encoded != null) {
					params.add(new BasicNameValue(name, encoded));
				}
			}
		}
		List result = params;
		if (object instanceof ParamListFilter) {
			result = ((ParamListFilter) object).filter(result);
		}
		if (object instanceof ParamSorter) {
			result = ((ParamSorter) object).sortParams(result);
		}
		return result;
	}
}
