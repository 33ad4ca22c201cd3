/*
 * Collects the text, file and in-memory data fields of a multipart POST as FormPart objects, in
 * the order they are added.
 */
package com.huawei.tep.component.net.http;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 表单请求：以multipart/form-data的方式POST各部分
 */
public class FormRequest extends Request
{
    private List<FormPart> mParts = new ArrayList<FormPart>();
    
    public FormRequest()
    {
        // The method is set to POST in the constructor, because a form body needs a request body.
        setRequestMethod("POST");
    }
    
    public List<FormPart> getParts()
    {
        // This returns the live list, so parts keep the order they were added in, and changes to
        // the list change the request.
        return mParts;
    }
    
    /**
     * 
     * 添加文本字段
     */
    public void addValue(String name, String value)
    {
        mParts.add(new NormalFormPart(name, value));
    }
    
    /**
     * 
     * 添加文件字段；没有文件（null）时不添加
     */
    public void addFile(String name, String filePath, String contentType)
    {
        if (filePath != null)
        {
            mParts.add(new BinaryFormPart(name, filePath, contentType));
        }
    }
    
    /**
     * 
     * 添加内存中的数据作为文件字段，文件名为字段名
     */
    public void addData(String name, byte[] data, String contentType)
    {
        // Unlike addFile, this method does not check for null.
        mParts.add(new BinaryFormPart(name, data, contentType));
    }
}
