/*
 * Collects form fields and files for one request and turns them into a multipart/form-data body.
 * Null values and null files are skipped without error.
 */
package com.meltador.request;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;

public class ShakeRequestBody {
	
	private MultipartBuilder builder;
	
	public ShakeRequestBody() {
		builder = new MultipartBuilder();
	}

	/**
	 * Returns this, so calls can be chained.
	 */
	public ShakeRequestBody add(String name,String value){
		if (value!=null)
		builder.addFormDataPart(name, value);
		return this;
	}
	
	/**
	 * Must follow at least one add, since MultipartBuilder will not build a body with no parts.
	 * Every ShakeRequest method adds action first.
	 */
	public RequestBody bulid(){
		return builder.type(MultipartBuilder.FORM).build();
	}

	public void addFile(String name, File file) {
		// The part carries the file's own name as its filename.
		if(file != null)
			builder.addFormDataPart(name, file.getName(),
			        RequestBody.create(MediaType.parse("text/x-markdown;charset=utf-8"), file));
	}
}
