/*
 * Works out a board's length and width from a carton's dimensions on one screen with two tabs.
 * onCreateView inflates the layout that holds the pager and the tab strip. Once the activity is
 * created, the title is set and the two calculator fragments go to a child-fragment adapter along
 * with their tab titles. The tab strip is then linked to the pager.
 */
package com.dalranix.three.mine.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.order.CommViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DimensionFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    XTabLayout tabLayout;

    /**
     * Holds one title for each fragment added below, in the same order, so a new page needs both a
     * title and a fragment.
     */
    private String[] tabText = new String[]{"普通开槽箱0201型(A-1箱)","开槽箱0203型"};

    private List<Fragment> fragments;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("纸箱-纸板尺寸转换");

        fragments = new ArrayList<>();
        //初始化viewpager对应的fragment
        fragments.add(new SizeCartonFragment());
        fragments.add(new SizeCardBoardFragment());

        // The child fragment manager ties the pages' lifetime to this fragment rather than to the
        // activity.
        CommViewPagerAdapter pagerAdapter = new CommViewPagerAdapter(getChildFragmentManager(),tabText,fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The limit grows with the page list, so every calculator stays loaded and its typed input
        // survives tab switches.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_press_calculation, container, false);
    }
}
