// Stand-in for the Android Browser Helper's SplashScreenStrategy (not served by Maven Central):
// the type of TwaLauncher.launch's splash-screen argument, which the Auth0 SDK passes as null.
package com.google.androidbrowserhelper.trusted.splashscreens;

public interface SplashScreenStrategy {
}
