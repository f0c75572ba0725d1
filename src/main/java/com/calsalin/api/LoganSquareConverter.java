/*
 * Converts Retrofit request and response bodies to and from JSON with LoganSquare. fromBody parses
 * a response stream into a single object, or into a list when the target type is parameterized.
 * toBody writes a list using its first element's class, and writes any other object directly, as a
 * string body.
 */
package com.calsalin.api;

import com.bluelinelabs.logansquare.LoganSquare;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

public class LoganSquareConverter implements Converter {
	@Override
	public Object fromBody(TypedInput body, Type type) throws ConversionException {
		try {
			// For List<Foo>, the first type argument Foo is the class each array element is parsed
			// into. The raw type is not checked, so any parameterized type is read as a JSON
			// array.
			if (ParameterizedType.class.isAssignableFrom(type.getClass())) {
				// Special case - this means the response contains a list of `type`
				return LoganSquare.parseList(body.in(), (Class) ((ParameterizedType) type).getActualTypeArguments()[0]);
			}

			// Convert straight to the given type
			return LoganSquare.parse(body.in(), (Class) type);

		} catch (Exception e) {
			// Parse and IO failures are wrapped so that Retrofit reports them as conversion
			// errors.
			throw new ConversionException(e);
		}
	}

	@Override
	public TypedOutput toBody(Object object) {
		try {
			if (List.class.isAssignableFrom(object.getClass())) {
				List list = (List) object;
				if (list.isEmpty()) {
					// An empty list has no element to take a class from, so the literal empty
					// array is written instead.
					return new TypedString("[]");
				} else {
					// Element type is taken from the first entry
					return new TypedString(LoganSquare.serialize(list, list.get(0).getClass()

					));
				}
			}
			return new TypedString(LoganSquare.serialize(object));

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
