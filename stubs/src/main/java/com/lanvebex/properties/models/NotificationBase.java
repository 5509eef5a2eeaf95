// Stand-in for the platform: a notification a properties modeler returns to the user.
package com.lanvebex.properties.models;

public class NotificationBase {
}
