/*
 * Pairs a call's response value with the Outcome reporting its success.
 */
package com.lanvebex.delmia.apriso.connector;

public class Result<T> {

  public Outcome Outcome;
  public T Response;

  public Result(T value, Outcome outcome) {
    Outcome = outcome;
    Response = value;
  }
}
