/*
 * Reacts to a numeric response code: 1003 invalidates the stored auth token and then posts
 * "TO_LOGIN" on the default EventBus, 1009 posts "LOGOUT", and 1007 or any unlisted code does
 * nothing.
 */
package com.dalranix.three.repo.api;

import com.dalranix.three.di.Injection;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class DealResponseManager {
    public void deal(int code, Request request, Result result) {
        switch (code) {
            case 1003:
                // token invalid: clear it and ask the user to log in again
                process();
                // Runs after process(), so the token is already invalid when any subscriber
                // handles the event.
                tologin();
                break;
            case 1007:
                break;
            case 1009:
                logout();
                break;
        }
    }

    public void process() {
        Injection.instance().getAuthRepository().invalidateToken();
    }

    public void logout() {
        EventBus.getDefault().post("LOGOUT");
    }

    public void tologin() {
        EventBus.getDefault().post("TO_LOGIN");
    }
}
