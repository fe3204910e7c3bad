package com.talsavia.unityplugin.localpush;

public class localpush {
    public void sendNotification() {
    }
}
