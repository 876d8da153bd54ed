/*
 * Implements the Json conversions by handing each call to one shared Gson instance. Byte input is
 * decoded with the platform default charset before it is parsed.
 */
package com.evvirio.cbex.util.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson转换工具
 */

public class GsonImpl extends Json {
	private Gson gson = new Gson();

	@Override
	public String toJson(Object object) {
		return gson.toJson(object);
	}

	@Override
	public <T> T toObject(String string, Class<T> clazz) {

		return gson.fromJson(string, clazz);
	}

	@Override
	public <T> T toObject(byte[] data, Class<T> c) {
		return gson.fromJson(new String(data), c);
	}

	@Override
	public <T> List<T> toList(String string, Class<T> clazz) {
		// Builds the runtime type ArrayList<clazz> so that Gson creates elements of clazz rather
		// than generic maps. For example, clazz String gives ArrayList<String>.
		Type type=TypeToken.getParameterized(ArrayList.class, clazz).getType();  
		return (List<T>) gson.fromJson(string, type);
	}

}
