package com.velbetec.calrevio.documents.utils;

import android.content.Context;

import com.velbetec.calrevio.httplibrary.util.GenericUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Handles Mapping of mime types. */
public class MimeMapper {
    private static final String TAG = GenericUtils.tag(MimeMapper.class);

    private Properties mimeMapping;
    private Properties mimeReversedMapping;

    private static MimeMapper instance;

    public static MimeMapper getInstance(Context c) {
        InputStream inputStream = null;
        InputStream inputStream2 = null;;
        try {
            inputStream = c.getAssets().open("mimetype_mapping.properties");
            // that part deals with reversed mime type
            inputStream2 = c.getAssets().open("mimetype_mapping_reversed.properties");

            if(instance == null) {
                instance = new MimeMapper(inputStream, inputStream2);
            }
            return instance;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            GenericUtils.closeQuietly(inputStream, inputStream2);
        }
    }

    protected MimeMapper(InputStream inputStream, InputStream inputStream2) {
        mimeMapping = new Properties();
        mimeReversedMapping = new Properties();

        loadPropertie(inputStream, mimeMapping);
        loadPropertie(inputStream2, mimeReversedMapping);
    }

    /**
     * Returns the mime type for an specific extension
     * @param strEx The extension to be mapped
     * @return returns the mime type or "none" if mime type for extension is unknown
     */
    public static String mapMimeTypeForExtension(Context c, String strEx) {
        return mapMimeTypeForExtension(c, strEx, "none");
    }

    /**
     * Returns the mime type for an specific extension
     * @param strEx The extension to be mapped
     * @param fallBack The fallback return value if the mime type is unknown
     * @return returns the mime type or fallBack if mime type for extension is unknown
     */
    public static String mapMimeTypeForExtension(Context c, String strEx , String fallBack) {
        return getInstance(c).getMimeTypeForExtension(strEx, fallBack);
    }

    public String getMimeTypeForExtension(String strEx, String fallBack) {
        String mapped = mimeMapping.getProperty(strEx.toLowerCase());
        return mapped != null ? mapped : fallBack;
    }

    /**
     * Returns the file extension for an specific mime type (if there is not extension it returns an empty string)
     * @param strMimeType The mime type to be mapped
     * @return returns the extension or empty string if extension for mime type is unknown
     */
    public static String mapFileExtension(Context c, String strMimeType) {
        return mapFileExtension(c, strMimeType, "");
    }

    /**
     * Returns the file extension for an specific mime type (if there is not extension it returns an empty string)
     * @param strMimeType The mime type to be mapped
     * @param fallBack The fallback return value if extension to the mime type is unknown
     * @return returns the extension or fallBack if extension for mime type is unknown
     */
    public static String mapFileExtension(Context c, String strMimeType, String fallBack) {
        return getInstance(c).getExtensionForMimeType(strMimeType, fallBack);
    }

    public String getExtensionForMimeType(String strMimeType, String fallBack) {
        String mapped = mimeReversedMapping.getProperty(strMimeType);
        if(mapped == null)
            mapped = mimeReversedMapping.getProperty(strMimeType.toLowerCase());

        return mapped != null ? mapped : fallBack;
    }


    private void loadPropertie(InputStream inputStream, Properties prop)
    {
        if(inputStream != null)
        {
            try
            {
                prop.load(inputStream);
            }
            catch (IOException e)
            {
            }
            finally
            {
                if(inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
    }
}
