package com.galbelix.spacewars;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "", 
    formUri = "http://www.bugsense.com/api/acra?api_key=YOUR_API_KEY")
public class PlaneWarsApp extends Application {
 /**
  * Runs once per process, before any activity, so crashes from startup onward are reported.
  */
 public void onCreate() {
     super.onCreate();

     // The following line triggers the initialization of ACRA
     ACRA.init(this);
 }
}
