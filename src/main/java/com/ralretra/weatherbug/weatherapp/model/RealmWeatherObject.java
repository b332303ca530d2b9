package com.ralretra.weatherbug.weatherapp.model;

import io.realm.RealmObject;

/**
 * The last current weather stored for a place, found by the place's id (idLocation).
 * WeatherDataObject converts to and from it.
 */
public class RealmWeatherObject extends RealmObject {
    private String idLocation;
    private double lat;
    private double lon;
    private int weatherID;
    private String weatherMain;
    private String weatherDescription;
    private String weatherIcon;
    private String base;
    private double mainTemp;
    private double mainPressure;
    private double mainHumidity;
    private double mainTempMax;
    private double mainTempMin;
    private int visibility;
    private double windSpeed;
    private double windDeg;
    private double cloudsAll;
    private long timeDt;
    private int sysType;
    private int sysID;
    private String sysMessage;
    private String sysCountry;
    private long sysSunrise;
    private long sysSunset;
    private int id;
    private String name;
    private int cod;

    public RealmWeatherObject() {
    }

    public RealmWeatherObject(String idLocation, double lat, double lon, int weatherID, String weatherMain,
            String weatherDescription, String weatherIcon, String base, double mainTemp,
            double mainPressure, double mainHumidity, double mainTempMax, double mainTempMin,
            int visibility, double windSpeed, double windDeg, double cloudsAll, long timeDt,
            int sysType, int sysID, String sysMessage, String sysCountry, long sysSunrise,
            long sysSunset, int id, String name, int cod) {
        this.idLocation = idLocation;
        this.lat = lat;
        this.lon = lon;
        this.weatherID = weatherID;
        this.weatherMain = weatherMain;
        this.weatherDescription = weatherDescription;
        this.weatherIcon = weatherIcon;
        this.base = base;
        this.mainTemp = mainTemp;
        this.mainPressure = mainPressure;
        this.mainHumidity = mainHumidity;
        this.mainTempMax = mainTempMax;
        this.mainTempMin = mainTempMin;
        this.visibility = visibility;
        this.windSpeed = windSpeed;
        this.windDeg = windDeg;
        this.cloudsAll = cloudsAll;
        this.timeDt = timeDt;
        this.sysType = sysType;
        this.sysID = sysID;
        this.sysMessage = sysMessage;
        this.sysCountry = sysCountry;
        this.sysSunrise = sysSunrise;
        this.sysSunset = sysSunset;
        this.id = id;
        this.name = name;
        this.cod = cod;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getWeatherID() {
        return weatherID;
    }

    public String getWeatherMain() {
        return weatherMain;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public String getBase() {
        return base;
    }

    public double getMainTemp() {
        return mainTemp;
    }

    public double getMainPressure() {
        return mainPressure;
    }

    public double getMainHumidity() {
        return mainHumidity;
    }

    public double getMainTempMax() {
        return mainTempMax;
    }

    public double getMainTempMin() {
        return mainTempMin;
    }

    public int getVisibility() {
        return visibility;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public double getWindDeg() {
        return windDeg;
    }

    public double getCloudsAll() {
        return cloudsAll;
    }

    public long getTimeDt() {
        return timeDt;
    }

    public int getSysType() {
        return sysType;
    }

    public int getSysID() {
        return sysID;
    }

    public String getSysMessage() {
        return sysMessage;
    }

    public String getSysCountry() {
        return sysCountry;
    }

    public long getSysSunrise() {
        return sysSunrise;
    }

    public long getSysSunset() {
        return sysSunset;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCod() {
        return cod;
    }
}
