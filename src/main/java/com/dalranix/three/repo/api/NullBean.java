package com.dalranix.three.repo.api;

/**
 * 无数据的返回
 */
public class NullBean {
}
