/*
 * Carries the outcome of parsing one named file: a return code, a message and, when set, the
 * per-corpus declarative interface. The setters return this so calls chain, and the code starts as
 * SUCCESS until set otherwise.
 */
package com.lanvebex.delmia.crud.versioning;

import com.lanvebex.delmia.crud.itf.DELMIACRUDDeclarativePerCorpusItf;

/**
 * Used to report information of the parsing.
 */
class ParsingReturn 
{
    /**
     * Stays null until setDeclarativePerCorpusItf is called.
     */
    DELMIACRUDDeclarativePerCorpusItf _declarativePerCorpusItf;
    enum ReturnCode { FAIL, SUCCESS, FILE_NOT_FOUND_OR_NOT_JSON};
    String _fileName="";

    ParsingReturn(  String fileLocalName)
    {
        _fileName=fileLocalName;
    }

    private ReturnCode code = ReturnCode.SUCCESS;
    private String message = "";

    protected ReturnCode getCode() {     return code;  }

    protected ParsingReturn setCode(ReturnCode code)
    {
        this.code = code;
        return this;
    }

    /**
     * For file "a.json" with message "bad", this returns "FileName : a.json; message : bad".
     */
    protected String getMessage()   {     return "FileName : "+_fileName+"; message : "+message ;  }

    protected ParsingReturn setMessage(String message) 
    {
        this.message = message;
        return this;
    }

    protected DELMIACRUDDeclarativePerCorpusItf getDeclarativePerCorpusItf() {     return _declarativePerCorpusItf;  }

    protected ParsingReturn setDeclarativePerCorpusItf(DELMIACRUDDeclarativePerCorpusItf declarativePerCorpusItf) 
    {
        this._declarativePerCorpusItf = declarativePerCorpusItf;
        return this;
    }
}
