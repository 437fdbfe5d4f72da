/*
 * Static setters, each writing one dependency straight into a SignInPresenter field for a
 * component's inject code to call; none of them checks for null.
 */
package com.lordeza.android.ui.signin;

import dagger.MembersInjector;

import app.auth2.AuthRepository;
import app.country.CountryCodeRepository;
import app.di.config.Logger;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lordeza.android.service.location.LocationStarter;

public final class SignInPresenterMembersInjector {
  
    /**
     * The location starter is stored in mLocationReceiverAPI; the other four setters write
     * countryCodesService, mAuthService, phoneUtils and log in the same way.
     */
    public static void injectLocationService(SignInPresenter instance,
            LocationStarter locationService) {
        instance.mLocationReceiverAPI=locationService;
    }
    
    public static void injectCountryRepo(SignInPresenter instance,
            CountryCodeRepository countryCodeRepository) {
        instance.countryCodesService=countryCodeRepository;
    }
    
    public static void injectAuthRepository(SignInPresenter instance,
            AuthRepository authRepository) {
        instance.mAuthService=authRepository;
    }
    
    public static void injectPhoneUtil(SignInPresenter instance,
            PhoneNumberUtil phoneNumberUtil) {
        instance.phoneUtils=phoneNumberUtil;
    }
    
    public static void injectLogger(SignInPresenter instance, 
            Logger logger) {
        instance.log=logger;
    }
}
