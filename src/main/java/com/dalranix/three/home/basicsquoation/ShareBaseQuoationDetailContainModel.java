/*
 * Concrete model for the base quote type. Its no-argument constructor is kept for reflective
 * creation by the default ViewModel factory and takes the repository and dao from the Injection
 * singleton.
 */
package com.dalranix.three.home.basicsquoation;

import androidx.annotation.Keep;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.data.dao.UserDao;

public class ShareBaseQuoationDetailContainModel extends ShareQuoationDetailContainModel{

    @Keep
    public ShareBaseQuoationDetailContainModel(){
        this(Injection.instance().getHomeRepository(),
                Injection.instance().getUserDao());
    }
    public ShareBaseQuoationDetailContainModel(HomeRepository homeRepository, UserDao userDao) {
        super(homeRepository, userDao);
    }


}
