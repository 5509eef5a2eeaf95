<?xml version="1.0"?>
<!-- Example of the NumberIncrement Xalan extension: numbers the steps of a program 10, 20, 30 ...
     (counter 1) and gives each program name a number of its own in order of first use. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:num="xalan://com.lanvebex.delmia.XSLExtensions.NumberIncrement"
    extension-element-prefixes="num">
  <xsl:output method="text"/>
  <xsl:template match="/program">
    <num:counternum counter="1"/>
    <num:startnum start="0"/>
    <num:increment inc="10"/>
    <num:reset/>
    <xsl:for-each select="step">
      <xsl:value-of select="concat('N', num:next(), ' ', @name, ' P', num:getProgramNum(string(@tool)))"/>
      <xsl:text>&#10;</xsl:text>
    </xsl:for-each>
    <xsl:value-of select="concat('steps: ', num:current() div 10)"/>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>
</xsl:stylesheet>
