package com.dalranix.three.repo.api;

/**
 * 推荐企业
 */
public class EnterpriseBean {
}
