/*
 * Compiles a vertex shader and a fragment shader from two raw resources read through ShaderSource,
 * links them into one GLES20 program, and then offers helpers that look up uniforms by name on
 * that program. Compile and link errors are only printed as stack traces, so construction always
 * finishes and returns an object even when the program is unusable. Like any GLES20 call, the
 * constructor and every helper need a current GL context on the calling thread. The glUniform
 * calls act on the program that is currently in use, so callers must call use() before the setters
 * or texture binders.
 */
package com.weldania.blurimage.application.blurcameradata;

import android.content.Context;
import android.opengl.GLES20;

public class Shader {
    int programId;

    public Shader(Context context, int i, int i2) {
        int glCreateShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(glCreateShader, ShaderSource.readRawResource(context, i));
        GLES20.glCompileShader(glCreateShader);
        // The same one-element array is reused for the vertex status, the fragment status and the
        // link status, and each query overwrites it.
        int[] iArr = {0};
        GLES20.glGetShaderiv(glCreateShader, GLES20.GL_COMPILE_STATUS, iArr, 0);
        // A zero status means compilation failed; the exception is caught at once, so only the
        // info log is printed and the failed shader is still attached below.
        if (iArr[0] == 0) {
            try {
                throw new Exception(GLES20.glGetShaderInfoLog(glCreateShader));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int glCreateShader2 = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(glCreateShader2, ShaderSource.readRawResource(context, i2));
        GLES20.glCompileShader(glCreateShader2);
        GLES20.glGetShaderiv(glCreateShader2, GLES20.GL_COMPILE_STATUS, iArr, 0);
        if (iArr[0] == 0) {
            try {
                throw new Exception(GLES20.glGetShaderInfoLog(glCreateShader2));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.programId, glCreateShader);
        GLES20.glAttachShader(this.programId, glCreateShader2);
        // Attribute index 0 is bound to "pos" before linking, because attribute bindings only take
        // effect when the program is linked.
        GLES20.glBindAttribLocation(this.programId, 0, "pos");
        GLES20.glLinkProgram(this.programId);
        GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, iArr, 0);
        if (iArr[0] == 0) {
            try {
                throw new Exception(GLES20.glGetProgramInfoLog(this.programId));
            } catch (Exception e22) {
                e22.printStackTrace();
            }
        }
    }

    /**
     * The location is looked up again on each call; a name that is not an active uniform gives -1,
     * and GL silently ignores a glUniform call at -1.
     */
    public int getUniformLocation(String str) {
        return GLES20.glGetUniformLocation(this.programId, str);
    }

    public void use() {
        GLES20.glUseProgram(this.programId);
    }

    /**
     * The double arguments are narrowed to float, so any precision beyond float is lost.
     */
    public void setUniform1f(String str, double d) {
        GLES20.glUniform1f(getUniformLocation(str), (float) d);
    }

    public void setUniform2f(String str, double d, double d2) {
        GLES20.glUniform2f(getUniformLocation(str), (float) d, (float) d2);
    }

    public void setUniform3f(String str, double d, double d2, double d3) {
        GLES20.glUniform3f(getUniformLocation(str), (float) d, (float) d2, (float) d3);
    }

    public void setUniform4f(String str, double d, double d2, double d3, double d4) {
        GLES20.glUniform4f(getUniformLocation(str), (float) d, (float) d2, (float) d3, (float) d4);
    }

    /**
     * This uses texture stage 0, which means GL_TEXTURE0.
     */
    public void bindTexture(String str, int i) {
        bindTextureStage(str, i, 0);
    }

    public void bindTextureStage(String str, int i, int i2) {
        bindTextureTarget(str, i, i2, GLES20.GL_TEXTURE_2D);
    }

    public void bindTextureTarget(String str, int i, int i2, int i3) {
        // Stages above 8 throw an Error; stage n selects GL_TEXTURE0 + n.
        if (i2 > 8) {
            throw new Error("Invalid texture stage");
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i2);
        GLES20.glBindTexture(i3, i);
        // The wrap and filter parameters are always set on GL_TEXTURE_2D, whatever target i3
        // names.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // The sampler uniform receives the stage number, not the texture id.
        GLES20.glUniform1i(getUniformLocation(str), i2);
    }
}
