/*
 * Shows the tools menu and opens one of four calculator screens when an entry is tapped.
 * onViewClicked gets the enclosing navigation fragment, calls the matching tracking method and
 * then pushes a new instance of the chosen screen. Each tap therefore adds a new screen to the
 * navigation stack.
 */
package com.dalranix.three.mine.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import aop.AppFuncTrack;

import butterknife.OnClick;

import com.navigation.androidx.NavigationFragment;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;

public class ToolsFragment extends BaseFragment {

    /**
     * Takes no arguments and does the same as calling the constructor.
     */
    public static ToolsFragment newInstance() {
        return new ToolsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_tools_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.tools_string);
    }

    @OnClick({R.id.while_pressure, R.id.withstand_voltage, R.id.unit_conversion, R.id.dimension_conversion})
    public void onViewClicked(View view) {
        // Fetched before the switch, so it is requested even for an id that matches no case.
        NavigationFragment navigationFragment = requireNavigationFragment();
        switch (view.getId()) {
            case R.id.while_pressure:
                // In every case the tracking method runs before the push.
                pressAspect();
                WhilePressureFragment whilePressureFragment = new WhilePressureFragment();
                navigationFragment.pushFragment(whilePressureFragment);
                break;
            case R.id.withstand_voltage:
                strengthAspect();
                WithstandVoltageFragment withstandVoltageFragment = new WithstandVoltageFragment();
                navigationFragment.pushFragment(withstandVoltageFragment);
                break;
            case R.id.unit_conversion:
                unitAspect();
                UnitConversionFragment unitConversionFragment = new UnitConversionFragment();
                navigationFragment.pushFragment(unitConversionFragment);
                break;
            // Opens the pager that holds the carton and board size calculators.
            case R.id.dimension_conversion:
                convertAspect();
                DimensionFragment dimensionFragment = new DimensionFragment();
                navigationFragment.pushFragment(dimensionFragment);
                break;
        }
    }

    /**
     * The four tracking methods have empty bodies; any effect comes from the AppFuncTrack
     * annotation, each with its own buttonId under module 5.
     */
    @AppFuncTrack(buttonId = "47",module = 5)
    public void pressAspect(){

    }

    @AppFuncTrack(buttonId = "48",module = 5)
    public void strengthAspect(){

    }

    @AppFuncTrack(buttonId = "49",module = 5)
    public void unitAspect(){

    }

    @AppFuncTrack(buttonId = "50",module = 5)
    public void convertAspect(){

    }


}
