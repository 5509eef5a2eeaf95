package com.lanvebex.delmia.apriso.connector;

/**
 * Topics a message can be requested for.
 */
public enum MessageTopic {
  GetOrder,
  ExecuteOrder
}
