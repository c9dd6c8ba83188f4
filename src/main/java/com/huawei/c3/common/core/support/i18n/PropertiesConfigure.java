/*
 * Extends the commons PropertiesConfiguration to change how a file is saved; loading and
 * everything else come from the parent class. The existing header is kept up to a fixed marker
 * comment. The marker and the current date are then written as fresh comments, followed by a blank
 * line and every property with " = " as separator.
 */
package com.huawei.c3.common.core.support.i18n;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class PropertiesConfigure
  extends PropertiesConfiguration
{
  private static final String C3_DEFAULT_COMMENT = "written by C3 universal config";
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");
  
  public PropertiesConfigure() {}
  
  public PropertiesConfigure(URL url)
    throws ConfigurationException
  {
    super(url);
  }
  
  public PropertiesConfigure(File file)
    throws ConfigurationException
  {
    super(file);
  }
  
  /**
   * Writes s when it is not null, then the platform line separator, so passing null emits a blank
   * line.
   */
  private void write(PropertiesConfiguration.PropertiesWriter writer, String s)
    throws IOException
  {
    if (s != null) {
      writer.write(s);
    }
    writer.write(LINE_SEPARATOR);
  }
  
  public void save(Writer writer)
    throws ConfigurationException
  {
    // Holds off automatic reloading while properties are read for writing; the finally block lifts
    // it again even when writing fails.
    enterNoReload();
    try
    {
      PropertiesConfiguration.PropertiesWriter out = new PropertiesConfiguration.PropertiesWriter(writer, 
        PropertiesConfiguration.getDefaultListDelimiter());
      out.setGlobalSeparator(" = ");
      
      String header = super.getHeader();
      String line = null;
      if (header != null)
      {
        BufferedReader reader = new BufferedReader(new StringReader(header));
        // Copying stops at the first header line equal, ignoring case, to "# " plus the marker
        // text. A header saved earlier by this method therefore drops its old marker, date and
        // anything after them, instead of growing with each save.
        while (((line = reader.readLine()) != null) && 
          (!line.equalsIgnoreCase("# " + C3_DEFAULT_COMMENT)))
        {
          write(out, line);
        }
      }
      out.writeComment(C3_DEFAULT_COMMENT);
      out.writeComment(new Date().toString());
      write(out, null);
      
      Iterator<String> keys = getKeys();
      while (keys.hasNext())
      {
        String key = keys.next();
        Object value = getProperty(key);
        // List values use the list overload of writeProperty; any other value is written as a
        // single property.
        if ((value instanceof List)) {
          out.writeProperty(key, (List)value);
        } else {
          out.writeProperty(key, value);
        }
      }
      out.flush();
    }
    catch (IOException e)
    {
      throw new ConfigurationException(e);
    }
    finally
    {
      exitNoReload();
    }
  }
}
