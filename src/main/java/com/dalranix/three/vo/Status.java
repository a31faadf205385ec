/*
 * The three states a Resource reports.
 */
package com.dalranix.three.vo;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
