package com.dalranix.three.envent;

public class ChangeAllOrderEvent {
}
