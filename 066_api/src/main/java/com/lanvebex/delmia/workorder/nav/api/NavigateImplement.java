/*
 * Adapts CVNavigate to NavigateInterface: the package-private constructor builds one CVNavigate
 * from the context, and run forwards each input stream to it.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.cv.query.navigation.CVNavigate;

import java.io.InputStream;

import matrix.db.Context;

public class NavigateImplement implements NavigateInterface{
	private CVNavigate navigate=null;
	NavigateImplement(Context context)throws Exception
	{
		navigate=new CVNavigate(context);
	}
	public String run(InputStream input) throws Exception {
		return navigate.run(input);
	}

}
