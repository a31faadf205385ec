/*
 * Result type of HomeService's quotation list call; it declares no fields.
 */
package com.dalranix.three.repo.api;

public class BuyerOrder {
}
