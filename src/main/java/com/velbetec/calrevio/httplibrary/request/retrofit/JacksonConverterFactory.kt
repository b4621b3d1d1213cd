/*
 * Adapts a Jackson ObjectMapper to Retrofit so request bodies are serialized to UTF-8 JSON and
 * response bodies are deserialized into the declared Java type. For each Retrofit method type, the
 * factory builds a type-specific writer or reader and wraps it in a small converter.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectReader
import com.fasterxml.jackson.databind.ObjectWriter
import com.velbetec.calrevio.httplibrary.json.JsonUtils
import java.io.IOException
import java.lang.reflect.Type
import kotlin.io.use
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class JacksonConverterFactory private constructor(private val mMapper: ObjectMapper?) : Converter.Factory() {

    init {
        // Rejects a null mapper at construction, which is why the later non-null assertions on
        // mMapper hold.
        if (mMapper == null) throw NullPointerException("mapper == null")
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // Resolves the full generic type, e.g. List<Foo>, so the writer serializes with the
        // declared type.
        val javaType = mMapper!!.typeFactory.constructType(type)
        val adapter = mMapper.writerFor(javaType)
        return JacksonRequestBodyConverter<Any>(adapter)
    }

    override fun responseBodyConverter(
        type: Type, annotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val javaType = mMapper!!.typeFactory.constructType(type)
        val reader = mMapper.readerFor(javaType)
        return JacksonResponseBodyConverter<Any>(reader)
    }

    class JacksonRequestBodyConverter<T>(private val adapter: ObjectWriter) : Converter<T, RequestBody> {
        @Throws(IOException::class)
        override fun convert(value: T): RequestBody {
            val content = adapter.writeValueAsBytes(value)
            // Serializes the whole value into one byte array and sends it as the body labelled as
            // JSON.
            return content.toRequestBody(MEDIA_TYPE, 0, content.size)
        }

        companion object {
            private val MEDIA_TYPE: MediaType? = "application/json; charset=UTF-8"
                .toMediaType()
        }
    }

    class JacksonResponseBodyConverter<T>(private val adapter: ObjectReader) : Converter<ResponseBody, T> {
        @Throws(IOException::class)
        override fun convert(value: ResponseBody): T? {
            // The use block closes the response body even when deserialization throws.
            return value.use { value ->
                adapter.readValue<T>(value.charStream())
            }
        }
    }

    companion object {
        fun create(): JacksonConverterFactory {
            // Every factory created here shares the default mapper from JsonUtils, so its
            // configuration applies to all APIs.
            return JacksonConverterFactory(JsonUtils.INSTANCE.defaultMapper)
        }
    }

}
