package com.lanvebex.delmia.apriso.connector.entity;

public final class WorkCenter extends AbstractResource {
}
