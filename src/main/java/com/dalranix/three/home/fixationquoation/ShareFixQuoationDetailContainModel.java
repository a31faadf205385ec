/*
 * A share model for fixed quotations that adds no behaviour to its parent. Its no-argument
 * constructor takes the home repository and the user DAO from the Injection singleton.
 */
package com.dalranix.three.home.fixationquoation;

import androidx.annotation.Keep;

import com.dalranix.three.di.Injection;
import com.dalranix.three.home.basicsquoation.ShareQuoationDetailContainModel;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.data.dao.UserDao;

public class ShareFixQuoationDetailContainModel extends ShareQuoationDetailContainModel {

    @Keep
    public ShareFixQuoationDetailContainModel() {
        this(Injection.instance().getHomeRepository(),
                Injection.instance().getUserDao());
    }

    public ShareFixQuoationDetailContainModel(HomeRepository homeRepository, UserDao userDao) {
        super(homeRepository, userDao);
    }
}
