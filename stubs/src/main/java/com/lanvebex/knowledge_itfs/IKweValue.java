// Stand-in for the platform: a typed knowledge value.
package com.lanvebex.knowledge_itfs;

public interface IKweValue {

    String asString();
}
