/*
 * Language to use is Portuguese for Brasil builds, otherwise the device's default language.
 */
package com.torrania.kws.infrastructure.service;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.torrania.kws.App;

import java.util.Locale;

/**
 * Applies the app language to the resource configuration
 */

public class LanguageService {

    public String getDefaultDevice() {
        if (App.isBrasil()) {
            return "pt";
        }
        return Locale.getDefault().getLanguage();
    }

    public void applyDefault(Context context) {
        // Only applied on API 17 and later, since Configuration.setLocale needs that level; older
        // devices keep their current configuration.
        if (Build.VERSION.SDK_INT >= 17) {
            String language = getDefaultDevice();

            Configuration config = new Configuration();

            // An empty language keeps the current default locale. Otherwise Locale.setDefault also
            // changes the JVM default, which later affects Locale.getDefault users such as
            // StringHelper.toString and TextFormatHelper.
            if (language.equals("")) {
                config.setLocale(Locale.getDefault());
            } else {
                Locale locale = new Locale(language);
                Locale.setDefault(locale);
                config.setLocale(locale);
            }
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }
}
