/*
 * Draws an animated water band across the lower part of the view from two textures. Construction
 * takes both textures from Assets, compiles the shader pair held as strings and builds one static
 * quad. draw binds the textures to units 1 and 2, passes the time-based phase and the wave
 * settings, and renders the quad. The shader and the mesh stay allocated until dispose.
 */
package com.utility.watereffect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.galvevio.Assets;

/*Classe principale che gestisce l'effetto acqua*/
public class WaterEffect {
	/**
	 * Left as the identity, so quad positions are used directly as clip coordinates: full width,
	 * and y from -1 to -0.3.
	 */
	Matrix4 matrix;
	Mesh waterMesh;
	ShaderProgram shader;

	// variabili caricate dall'esterno
	
	//texture principale
	private Texture textureAcqua;
	//texture utilizzata per il distorsore
	private Texture textureDisplacement;
	
	//variabile che indica la frequenza di oscillazione
	private float frequenza_onde = 20.0f;
	
	//variabile che indica l'ampiezza di oscillazione
	private float ampiezza_onde = 0.025f;

	String vertexShader = "" + "attribute vec4 a_position;    \n" + "attribute vec2 a_texCoord0;\n" + "uniform mat4 u_worldView;\n"
			+ "varying vec4 v_color;" + "varying vec2 v_texCoords;" + "void main()                  \n"
			+ "{                            \n" + "   v_color = vec4(1, 1, 1, 1); \n" + "   v_texCoords = a_texCoord0; \n"
			+ "   gl_Position =  u_worldView * a_position;  \n" + "}                            \n";
	/**
	 * Example: with ampiezza_onde 0.025 the sine term moves the sampled row by at most 0.025 in
	 * texture space. The displacement texture, read at a sixth of the coordinates, adds up to 0.1
	 * more, less a fixed 0.15.
	 */
	String fragmentShader = "" + "#ifdef GL_ES\n" + "precision mediump float;\n" + "#endif\n" + "varying vec4 v_color;\n" + "varying vec2 v_texCoords;\n"
			+ "uniform sampler2D u_texture;\n" + "uniform sampler2D u_texture2;\n" + "uniform float frequenza_onde;\n" + "uniform float ampiezza_onde;\n" + "uniform float timedelta;\n" + "void main()                                  \n"
			+ "{                                            \n" + 
			"  vec2 displacement = texture2D(u_texture2, v_texCoords/6.0).xy;\n" + 
			"  float t=v_texCoords.y + displacement.y*0.1-0.15 +  (sin(v_texCoords.x * frequenza_onde +timedelta) * ampiezza_onde); \n" + 
			"  gl_FragColor = v_color * texture2D(u_texture, vec2(v_texCoords.x,t));\n" + "}";

	public WaterEffect() {
		inizializza();
	}

	public WaterEffect(float ampiezzaOnde, float frequenzaOnde) {
		this.frequenza_onde = frequenzaOnde;
		this.ampiezza_onde = ampiezzaOnde;
		inizializza();
	}

	private void inizializza() {
		textureAcqua = Assets.water;
		textureAcqua.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textureDisplacement = Assets.waterDisplacement;
		textureDisplacement.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		matrix = new Matrix4();

		// With pedantic off, setting a uniform that the compiled shader lacks does not throw.
		ShaderProgram.pedantic = false;
		shader = new ShaderProgram(vertexShader, fragmentShader);
		waterMesh = createQuad(-1f, -1f, 1, -1f, 1, -.3f, -1f, -.3f);
	}

	public void draw(float time) {
		// A time of 1 is one full wave period, so 0.25 gives pi/2. Only one period is subtracted:
		// 1.25 ends at pi/2, but 2.5 stays at 3 pi.
		float angle = time * 2 * (float) Math.PI;
		if (angle > 2 * (float) Math.PI)
			angle -= 2 * (float) Math.PI;
		Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		// Units 1 and 2 match the sampler indices set below; unit 0 is made active again at the
		// end of draw.
		textureAcqua.bind(1);
		textureDisplacement.bind(2);
		shader.begin();
		shader.setUniformMatrix("u_worldView", matrix);
		shader.setUniformi("u_texture", 1);
		shader.setUniformi("u_texture2", 2);
		shader.setUniformf("timedelta", -angle);
		shader.setUniformf("frequenza_onde", frequenza_onde);
		shader.setUniformf("ampiezza_onde", ampiezza_onde);
		waterMesh.render(shader, GL20.GL_TRIANGLE_FAN);
		shader.end();
		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
	}

	/** Frees the shader and the mesh; the textures belong to Assets. */
	public void dispose() {
		shader.dispose();
		waterMesh.dispose();
	}

	public void setTextureAcqua(Texture textureAcqua) {
		this.textureAcqua = textureAcqua;
	}

	/**
	 * Each vertex takes five floats: x, y, z at 0, then u and v. As called, the corners run
	 * bottom-left, bottom-right, top-right, top-left, so GL_TRIANGLE_FAN covers the quad with two
	 * triangles. u runs from 1 to 0 left to right, which mirrors the texture, and v is 1 at the
	 * bottom.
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
