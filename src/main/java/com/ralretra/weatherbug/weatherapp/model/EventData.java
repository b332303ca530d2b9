package com.ralretra.weatherbug.weatherapp.model;

/**
 * An EventBus message: what it carries (type) and the data itself.
 */
public class EventData<T> {
    public enum Type {
        WEATHER_FORECAST
    }

    private Type type;
    private T data;

    public EventData(Type type, T data) {
        this.type = type;
        this.data = data;
    }

    public Type getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
