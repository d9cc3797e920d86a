/*
 * Draws a flat, untextured water band. The vertex shader passes each position through. The
 * fragment shader colors a pixel blue at half alpha when it lies below a sine-shaped water line,
 * and leaves it fully transparent above. Construction compiles the shader and builds the same quad
 * as WaterEffect; draw enables alpha blending, sets the time uniform and renders.
 */
package com.utility.watereffect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.GdxRuntimeException;

/*Classe principale che gestisce l'effetto acqua*/
public class WaterEffect2 {
	Matrix4 matrix;
	Mesh waterMesh;
	ShaderProgram shader;


	String vertexShader = "" +
			"uniform mat4 u_worldView;\n" +
			"attribute vec4 a_position;\n" +
			"varying vec3 fNormal;\n" +
			"varying vec3 fPosition;\n" +
			"void main()\n" +
			"{\n" +
			"   fPosition = a_position.xyz;\n" +
			"   gl_Position = u_worldView * a_position;\n" +
			"}";
	
	/**
	 * Example: at x 0 and time 0 the water line sits at -0.8, so on the quad from y -1 to -0.3
	 * only pixels below -0.8 are drawn. The blue channel swings between 0.5 and 1.5 with
	 * sin(time).
	 */
	String fragmentShader = "" +
			"#ifdef GL_ES\n" +
			"precision mediump float;\n" +
			"#endif\n" +
			"uniform float time;\n" +
			"varying vec3 fPosition;\n" +
			"void main() {\n" +
			"float y = fPosition.y;\n" +
			"float x = fPosition.x*5.0 + time;\n" +
			"float x2 = fPosition.x*20.0*time;\n" +
			"float waterlevel = 0.1*sin(x) + 0.01*sin(x2);\n" + // REMOVE last term if not animated!
			"waterlevel / 2.0;\n" +
			"waterlevel -= 0.8;\n" +
			"if (y < waterlevel)\n" +
			"\twaterlevel = 1.0;\n" +
			"else\n" +
			"\twaterlevel = 0.0;\n" +
			"vec3 color = vec3(0.0, 0.0, 1.0 + sin(time) / 2.0);\n" +
			"gl_FragColor = vec4(color, waterlevel * 0.5);\n" +
			"}";

	public WaterEffect2() {
		matrix = new Matrix4();

		ShaderProgram.pedantic = false;
		shader = new ShaderProgram(vertexShader, fragmentShader);
		// A shader that does not compile stops the construction with its log.
		if (!shader.isCompiled()) {
			throw new GdxRuntimeException(shader.getLog());
		}

		waterMesh = createQuad(-1f, -1f, 1, -1f, 1, -.3f, -1f, -.3f);
	}

	public void draw(float time) {
		Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		shader.begin();
		shader.setUniformMatrix("u_worldView", matrix);
		// Time goes to the shader unwrapped, unlike in WaterEffect, so it shifts the main wave and
		// also multiplies the frequency of the small ripple term.
		shader.setUniformf("time", time);
		waterMesh.render(shader, GL20.GL_TRIANGLE_FAN);
		shader.end();
		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
	}

	/**
	 * Vertex layout as in WaterEffect: a position with z at 0, then a u,v pair that this shader
	 * does not read.
	 */
	private Mesh createQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		float verts[] = new float[20];
		int i = 0;

		verts[i++] = x1; // x1
		verts[i++] = y1; // y1
		verts[i++] = 0;
		verts[i++] = 1f; // u1
		verts[i++] = 1f; // v1

		verts[i++] = x2; // x2
		verts[i++] = y2; // y2
		verts[i++] = 0;
		verts[i++] = 0f; // u2
		verts[i++] = 1f; // v2

		verts[i++] = x3; // x3
		verts[i++] = y3; // y3
		verts[i++] = 0;
		verts[i++] = 0.0f; // u3
		verts[i++] = 0.0f; // v3

		verts[i++] = x4; // x4
		verts[i++] = y4; // y4
		verts[i++] = 0;
		verts[i++] = 1f; // u4
		verts[i++] = 0.0f; // v4

		Mesh mesh = new Mesh(true, 4, 0, // static mesh with 4 vertices and no indices
				new VertexAttribute(Usage.Position, 3, "a_position"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"));

		mesh.setVertices(verts);
		return mesh;
	}
}
