/*
 * Translates OpenWeatherMap icon codes (two digits plus d for day or n for night) into a
 * background drawable, a weather icon drawable, or a text-colour flag. The three methods use the
 * same if-else chain over the same 18 codes. Unknown codes give -1 for the drawable methods and
 * true for the flag. Each method calls equals on its argument, so a null code throws
 * NullPointerException.
 */
package com.ralretra.weatherbug.weatherapp.utils;

import com.ralretra.weatherbug.weatherapp.R;

public class UtilBackground {
  /**
   * Background drawables per condition; the 2 suffix is the night variant, but scattered, broken,
   * shower, thunder and snow reuse the day drawable.
   */
  private static int CLEAR1 = R.drawable.clear;
  private static int CLEAR2 = R.drawable.clear2;

  private static int FEW1 = R.drawable.few;
  private static int FEW2 = R.drawable.few2;

  private static int SCARRERED = R.drawable.scattered;
  private static int SCARRERED2 = R.drawable.scattered;

  private static int BROKEN = R.drawable.broken;
  private static int BROKEN2 = R.drawable.broken;

  private static int SHOWER = R.drawable.shower;
  private static int SHOWER2 = R.drawable.shower;

  private static int RAIN = R.drawable.rain;
  private static int RAIN2 = R.drawable.rain2;

  private static int THUNDER = R.drawable.thunder;
  private static int THUNDER2 = R.drawable.thunder;

  private static int SNOW = R.drawable.snow;
  private static int SNOW2 = R.drawable.snow;

  private static int MIST = R.drawable.mist;
  private static int MIST2 = R.drawable.mist2;

  //icon
  private static int iconCLEAR1 = R.drawable.icon01d;
  /**
   * Icon drawables; their numbering differs from the API codes, e.g. code 09 maps to icon05d, and
   * only clear, few and rain have separate night icons.
   */
  private static int iconCLEAR2 = R.drawable.icon01n;

  private static int iconFEW1 = R.drawable.icon02d;
  private static int iconFEW2 = R.drawable.icon02n;

  private static int iconSCARRERED = R.drawable.icon03d;
  private static int iconSCARRERED2 = R.drawable.icon03d;

  private static int iconBROKEN = R.drawable.icon04d;
  private static int iconBROKEN2 = R.drawable.icon04d;

  private static int iconSHOWER = R.drawable.icon05d;
  private static int iconSHOWER2 = R.drawable.icon05d;

  private static int iconRAIN = R.drawable.icon06d;
  private static int iconRAIN2 = R.drawable.icon06n;
  private static int iconTHUNDER = R.drawable.icon07d;
  private static int iconTHUNDER2 = R.drawable.icon07d;
  private static int iconSNOW = R.drawable.icon08d;
  private static int iconSNOW2 = R.drawable.icon08d;
  private static int iconMIST = R.drawable.icon09d;
  private static int iconMIST2 = R.drawable.icon09d;


  /**
   * Returns a background drawable id; e.g. "50n" gives mist2 and "10d" gives rain. Any code
   * outside the 18 listed returns -1, which is not a resource id.
   */
  public static int getImageBackground(String stringIcon) {
    int color = -1;
    if (stringIcon.equals("01d")) {
      color = CLEAR1;
    } else if (stringIcon.equals("01n")) {
      color = CLEAR2;
    } else if (stringIcon.equals("02d")) {
      color = FEW1;
    } else if (stringIcon.equals("02n")) {
      color = FEW2;
    } else if (stringIcon.equals("03d")) {
      color = SCARRERED;
    } else if (stringIcon.equals("03n")) {
      color = SCARRERED2;
    } else if (stringIcon.equals("04d")) {
      color = BROKEN;
    } else if (stringIcon.equals("04n")) {
      color = BROKEN2;
    } else if (stringIcon.equals("09d")) {
      color = SHOWER;
    } else if (stringIcon.equals("09n")) {
      color = SHOWER2;
    } else if (stringIcon.equals("10d")) {
      color = RAIN;
    } else if (stringIcon.equals("10n")) {
      color = RAIN2;
    } else if (stringIcon.equals("11d")) {
      color = THUNDER;
    } else if (stringIcon.equals("11n")) {
      color = THUNDER2;
    } else if (stringIcon.equals("13d")) {
      color = SNOW;
    } else if (stringIcon.equals("13n")) {
      color = SNOW2;
    } else if (stringIcon.equals("50d")) {
      color = MIST;
    } else if (stringIcon.equals("50n")) {
      color = MIST2;
    }
    return color;
  }


  /**
   * Returns an icon drawable id used by the notification's Picasso loads; e.g. "10n" gives
   * icon06n, "11n" gives icon07d, and an unknown code gives -1.
   */
  public static int getIconWeather(String stringIcon) {
    int color = -1;
    if (stringIcon.equals("01d")) {
      color = iconCLEAR1;
    } else if (stringIcon.equals("01n")) {
      color = iconCLEAR2;
    } else if (stringIcon.equals("02d")) {
      color = iconFEW1;
    } else if (stringIcon.equals("02n")) {
      color = iconFEW2;
    } else if (stringIcon.equals("03d")) {
      color = iconSCARRERED;
    } else if (stringIcon.equals("03n")) {
      color = iconSCARRERED2;
    } else if (stringIcon.equals("04d")) {
      color = iconBROKEN;
    } else if (stringIcon.equals("04n")) {
      color = iconBROKEN2;
    } else if (stringIcon.equals("09d")) {
      color = iconSHOWER;
    } else if (stringIcon.equals("09n")) {
      color = iconSHOWER2;
    } else if (stringIcon.equals("10d")) {
      color = iconRAIN;
    } else if (stringIcon.equals("10n")) {
      color = iconRAIN2;
    } else if (stringIcon.equals("11d")) {
      color = iconTHUNDER;
    } else if (stringIcon.equals("11n")) {
      color = iconTHUNDER2;
    } else if (stringIcon.equals("13d")) {
      color = iconSNOW;
    } else if (stringIcon.equals("13n")) {
      color = iconSNOW2;
    } else if (stringIcon.equals("50d")) {
      color = iconMIST;
    } else if (stringIcon.equals("50n")) {
      color = iconMIST2;
    }

    return color;
  }

  // *** kiểm tra mau text  True  ->> mau trắng ***
  public static boolean getColorText(String stringIcon) {
    // Starts as true, so any unmatched code gets white text; only 01n, 04d, 04n, 10n, 11d and 11n
    // return false.
    boolean check = true;
    if (stringIcon.equals("01d")) {
      check = true;
    } else if (stringIcon.equals("01n")) {
      check = false;
    } else if (stringIcon.equals("02d")) {
      check = true;
    } else if (stringIcon.equals("02n")) {
      check = true;
    } else if (stringIcon.equals("03d")) {
      check = true;
    } else if (stringIcon.equals("03n")) {
      check = true;
    } else if (stringIcon.equals("04d")) {
      check = false;
    } else if (stringIcon.equals("04n")) {
      check = false;
    } else if (stringIcon.equals("09d")) {
      check = true;
    } else if (stringIcon.equals("09n")) {
      check = true;
    } else if (stringIcon.equals("10d")) {
      check = true;
    } else if (stringIcon.equals("10n")) {
      check = false;
    } else if (stringIcon.equals("11d")) {
      check = false;
    } else if (stringIcon.equals("11n")) {
      check = false;
    } else if (stringIcon.equals("13d")) {
      check = true;
    } else if (stringIcon.equals("13n")) {
      check = true;
    } else if (stringIcon.equals("50d")) {
      check = true;
    } else if (stringIcon.equals("50n")) {
      check = true;
    }
    return check;

  }
}
