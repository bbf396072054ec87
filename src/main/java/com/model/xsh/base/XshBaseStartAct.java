/*
 * Welcome-screen base that only passes creation on to WelcomeGameAct.
 */
package com.model.xsh.base;

import android.os.Bundle;

import com.common.game.WelcomeGameAct;

public class XshBaseStartAct extends WelcomeGameAct {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
