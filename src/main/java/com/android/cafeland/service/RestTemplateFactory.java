/*
 * Builds a RestTemplate with a string converter first and a Gson JSON converter second. Each call
 * returns a fresh template with its own converter list.
 */
package com.android.cafeland.service;

import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * A new RestTemplate for every call, since each GET of CreatMarkService appends its own XML
 * converter. The template reads text replies and writes JSON bodies (sendSms); spring-android's
 * plain RestTemplate has no converter at all.
 */
public class RestTemplateFactory {

	public static RestTemplate getHttpRestTemplate() {
		RestTemplate restTemplate = new RestTemplate();
		// RestTemplate asks its converters in list order, so a String reply is read as text before
		// Gson is consulted.
		restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
		restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
		return restTemplate;
	}
}
