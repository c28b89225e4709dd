/*
 * Sends crash reports and custom analytics events through Fabric's Crashlytics and Answers kits.
 * initCrashReporting registers Crashlytics with Fabric. Each event method builds a CustomEvent,
 * optionally with one attribute stored as the value's toString() text, and hands it to Answers.
 * logEvent and logEventWithAttribute send only once Fabric reports itself initialized, so events
 * logged earlier are dropped; logEventWithAttributeUnchecked calls Answers regardless. Every event
 * method catches its own exceptions, so a logging failure never reaches the caller.
 */
package de.cytatra.solitaire.browser;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class Analytics {




    public static void initCrashReporting(Context applicationContext, String analyticsTrackingId) {

        // Fabric.with initializes Fabric, which logEvent and logEventWithAttribute check before
        // they send anything.
        Fabric.with(applicationContext, new Crashlytics());
    }

    /**
     * Nothing is sent unless Fabric is initialized. Any exception is swallowed silently, so logging
     * never reaches the caller. A null attribute name or value sends the event without the
     * attribute.
     */
    public static void logEventWithAttribute(String eventName, String attributeName, Object attributeValue){
        try {
            if (Fabric.isInitialized()) {
                CustomEvent event = new CustomEvent(eventName);
                if (attributeName != null && attributeValue != null) {
                    event.putCustomAttribute(attributeName, attributeValue.toString());
                }
                Answers.getInstance().logCustom(event);
            }
        }catch(Exception e){
        }
    }

    /**
     * Sends the event with no attributes. Unlike logEventWithAttribute, it prints the stack trace
     * of a caught exception.
     */
    public static void logEvent(String name){
        try {
            if (Fabric.isInitialized()) {
                CustomEvent event = new CustomEvent(name);
                Answers.getInstance().logCustom(event);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls Answers without checking that Fabric is initialized. Any exception is printed and not rethrown.
     */
    public static void logEventWithAttributeUnchecked(String name, String attributeName, Object attributeValue){
        try {
            CustomEvent event = new CustomEvent(name);
            if (attributeName != null && attributeValue != null) {
                event.putCustomAttribute(attributeName, attributeValue.toString());
            }
            Answers.getInstance().logCustom(event);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public static void recordAttribute(String name, String attributeName, Object attributeValue){
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(attributeName, String.valueOf(attributeValue));

        }catch(Exception e){
        }
    }

    public static void trackScreen(String screen) {
    }

    public static void trackScreenEnd(String screen){
    }

    public static void startSession(Context context){

    }

    public static void endSession(Context context){

    }

}
