/*
 * Home page payload from HomeService.getAppHomeData: group, price and paper price activity lists.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class Home {
    public List<GroupActivity> groups;
    public List<PriceActivity> quotations;
    public List<PaperPriceActivity> paperQuotations;
}
