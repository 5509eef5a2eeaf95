// Stand-in for the platform: failure raised by the foundation services (triggers, programs).
package com.lanvebex.enovia.e6wv2.foundation;

public class FoundationException extends Exception {
}
