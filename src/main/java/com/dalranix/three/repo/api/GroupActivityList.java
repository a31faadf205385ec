/*
 * Holds one page of activities with paging counters, starting from an empty list. The nested
 * Request carries sort, search and paging parameters and defaults to page 1 with 10 items.
 */
package com.dalranix.three.repo.api;

import java.util.Collections;
import java.util.List;

public class GroupActivityList {
    public int totalCount;
    public int totalPage;
    public int currentPage;
    public int pageSize;
    public List<GroupActivity> list = Collections.emptyList();


    public static class Request {
        public String sort;
        public String sortType;
        public String searchKey;
        public int currentPage = 1;
        public int pageSize = 10;
    }
}
