/*
 * A view model that is built from the order repository but holds no state. Both constructors
 * accept the repository and store nothing.
 */
package com.dalranix.three.order;

import androidx.annotation.Keep;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.OrderRepository;

public class AfterSaleIssueModel extends ViewModel {

    @Keep
    public AfterSaleIssueModel() {
        this(Injection.instance().getOrderRepository());
    }

    public AfterSaleIssueModel(OrderRepository repository) {
    }

}
