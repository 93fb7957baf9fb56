package com.weldania.blurimage.application.blurcameradata;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Compiles and links a GLSL program from two raw resources: i holds the vertex shader, i2 the
 * fragment shader.
 */
public class Shader {
    int programId;

    public Shader(Context context, int i, int i2) {
        // 35633 is GL_VERTEX_SHADER; 35713 below is GL_COMPILE_STATUS.
        int glCreateShader = GLES20.glCreateShader(35633);
        GLES20.glShaderSource(glCreateShader, SharderS.readRawResource(context, i));
        GLES20.glCompileShader(glCreateShader);
        int[] iArr = {0};
        GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0);
        // A compile failure only prints its log; construction continues and never throws.
        if (iArr[0] == 0) {
            try {
                throw new Exception(GLES20.glGetShaderInfoLog(glCreateShader));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 35632 is GL_FRAGMENT_SHADER.
        int glCreateShader2 = GLES20.glCreateShader(35632);
        GLES20.glShaderSource(glCreateShader2, SharderS.readRawResource(context, i2));
        GLES20.glCompileShader(glCreateShader2);
        GLES20.glGetShaderiv(glCreateShader2, 35713, iArr, 0);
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
        // Must come before glLinkProgram, since attribute bindings take effect only at link; fixes
        // "pos" to slot 0.
        GLES20.glBindAttribLocation(this.programId, 0, "pos");
        GLES20.glLinkProgram(this.programId);
        // 35714 is GL_LINK_STATUS.
        GLES20.glGetProgramiv(this.programId, 35714, iArr, 0);
        if (iArr[0] == 0) {
            try {
                throw new Exception(GLES20.glGetProgramInfoLog(this.programId));
            } catch (Exception e22) {
                e22.printStackTrace();
            }
        }
    }

    /**
     * Looked up on every set call; GL returns -1 for an unknown name and ignores writes to -1.
     */
    public int getUniformLocation(String str) {
        return GLES20.glGetUniformLocation(this.programId, str);
    }

    public void use() {
        GLES20.glUseProgram(this.programId);
    }

    /**
     * Doubles are narrowed to float, the precision GLES 2.0 uniforms take.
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

    public void bindTexture(String str, int i) {
        bindTextureStage(str, i, 0);
    }

    /**
     * 3553 is GL_TEXTURE_2D.
     */
    public void bindTextureStage(String str, int i, int i2) {
        bindTextureTarget(str, i, i2, 3553);
    }

    public void bindTextureTarget(String str, int i, int i2, int i3) {
        // Stages above 8 throw an Error; stage n selects GL_TEXTURE0 (33984) + n.
        if (i2 > 8) {
            throw new Error("Invalid texture stage");
        }
        GLES20.glActiveTexture(33984 + i2);
        GLES20.glBindTexture(i3, i);
        // Clamp-to-edge wrapping and linear filtering, applied to the unit's GL_TEXTURE_2D
        // binding.
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10241, 9729);
        // The sampler uniform takes the unit index, not the texture id.
        GLES20.glUniform1i(getUniformLocation(str), i2);
    }
}
