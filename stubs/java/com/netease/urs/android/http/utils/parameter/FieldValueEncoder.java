/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): encodes one field's value (null = send the value as it is). */
package com.netease.urs.android.http.utils.parameter;

import java.lang.reflect.Field;

public interface FieldValueEncoder {

	String encodeField(Field field, String fieldName, Object fieldValue);
}
