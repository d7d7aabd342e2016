/*
 * Wraps the answer records to submit and turns objects into JSON text by reflection, recursing
 * into collections and into objects whose class is listed.
 */
package com.garritia.smarthomeapi.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.List;

/**
 * The answers to submit.
 */
public class CSecuritySubmitAnswerVo {
    private List<CSecuritySubmitAnswerRecord> records;

    public CSecuritySubmitAnswerVo(List<CSecuritySubmitAnswerRecord> records) {
        this.records = records;
    }

    /**
     * Writes an object's fields as JSON, by reflection: numbers and booleans as they are, text
     * quoted, collections as arrays, and objects of the given classes as nested objects.
     */
    public static String simpleObjectToJsonStr(Object object, List<Class> classes) throws IllegalAccessException {
        // Only the object's own declared fields are written, not inherited ones. A length above 1
        // means a field already follows the brace, so a comma is needed.
        StringBuilder json = new StringBuilder("{");
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('"').append(field.getName()).append("\":").append(valueToJson(field.get(object), classes));
        }
        return json.append('}').toString();
    }

    private static String valueToJson(Object value, List<Class> classes) throws IllegalAccessException {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        if (value instanceof Collection) {
            StringBuilder array = new StringBuilder("[");
            for (Object item : (Collection<?>) value) {
                if (array.length() > 1) {
                    array.append(',');
                }
                array.append(valueToJson(item, classes));
            }
            return array.append(']').toString();
        }
        // The match is on the exact class, so a subclass of a listed class is quoted as text. With
        // CSecuritySubmitAnswerRecord listed, a Vo gives
        // {"records":[{"questionnaireId":1,"questionId":2,"answerIds":[3,4]}]}.
        if (classes.contains(value.getClass())) {
            return simpleObjectToJsonStr(value, classes);
        }
        // Any other value becomes its toString in quotes. Backslashes are escaped before quotes,
        // so the backslashes added for quotes are not doubled.
        return '"' + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
