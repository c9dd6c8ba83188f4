/*
 * Serializable bean describing one configuration source as four strings: source, type, at and
 * optional. They are set either through setters or through the all-arguments constructor, whose
 * ConstructorProperties annotation maps its parameters to these property names in order.
 */
package com.huawei.c3.common.core.support.i18n;

import java.beans.ConstructorProperties;
import java.io.Serializable;

public class ConfigSource
  implements Serializable
{
  private static final long serialVersionUID = 6176122735259831063L;
  private String source;
  private String type = "xml";
  private String at;
  private String optional;
  
  public String getType()
  {
    // A null type falls back to xml, so setType(null) or the four-argument constructor with a null
    // type still reports xml.
    return this.type == null ? "xml" : this.type;
  }
  
  public String getSource()
  {
    return this.source;
  }
  
  public void setSource(String source)
  {
    this.source = source;
  }
  
  public void setType(String type)
  {
    this.type = type;
  }
  
  public String getAt()
  {
    return this.at;
  }
  
  public void setAt(String at)
  {
    this.at = at;
  }
  
  public String getOptional()
  {
    return this.optional;
  }
  
  public void setOptional(String optional)
  {
    this.optional = optional;
  }
  
  public ConfigSource() {}
  
  @ConstructorProperties({"source", "type", "at", "optional"})
  public ConfigSource(String source, String type, String at, String optional)
  {
    this.source = source;
    this.type = type;
    this.at = at;
    this.optional = optional;
  }
}
