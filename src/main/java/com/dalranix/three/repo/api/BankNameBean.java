/*
 * Wraps a list of bank branch entries and flattens it into a plain list of branch names.
 */
package com.dalranix.three.repo.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BankNameBean {

    /**
     * Starts as the shared immutable empty list, so getBranchNameList returns null only if the
     * field is later set to null.
     */
    private List<BankName> branchNameList = Collections.EMPTY_LIST;

    public List<BankName> getBranchNameList() {
        return branchNameList;
    }

    /**
     * Builds a fresh ArrayList on each call, one name per entry in list order; a null list yields
     * an empty result. For example, two entries give two names.
     */
    public List<String> getList() {
        List<String> data = new ArrayList<>();
        if (branchNameList != null) {
            for (int i = 0; i < branchNameList.size(); i++) {
                data.add(branchNameList.get(i).getBankBranchName());
            }
        }
        return data;
    }

    public class BankName {
        private String bankBranchName;

        public String getBankBranchName() {
            return bankBranchName;
        }
    }
}
