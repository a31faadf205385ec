/*
 * Reuses ShareQuoationDetailContainModel unchanged. As a separate class, it gets its own instance
 * from a ViewModelProvider, which keys by class.
 */
package com.dalranix.three.home.originalquotation;

import androidx.annotation.Keep;

import com.dalranix.three.di.Injection;
import com.dalranix.three.home.basicsquoation.ShareQuoationDetailContainModel;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.data.dao.UserDao;

public class SharePaperQuoationDetailContainModel extends ShareQuoationDetailContainModel {

    /**
     * Default ViewModel factories build it by reflection through this constructor.
     */
    @Keep
    public SharePaperQuoationDetailContainModel() {
        this(Injection.instance().getHomeRepository(),
                Injection.instance().getUserDao());
    }

    public SharePaperQuoationDetailContainModel(HomeRepository homeRepository, UserDao userDao) {
        super(homeRepository, userDao);
    }
}
