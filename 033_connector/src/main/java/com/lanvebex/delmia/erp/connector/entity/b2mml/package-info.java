/**
 * Places this package's bound classes in the B2MML namespace with namespace-qualified element
 * names.
 */
@XmlSchema(namespace = "http://www.mesa.org/xml/B2MML-V0600", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
